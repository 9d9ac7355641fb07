package lists;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.OfferUsersAdapter;

/**
 * Binding adapter of a row of pictures (users who claimed an offer, sponsors).
 */
public final class LinkBindings {
    private LinkBindings() {
    }

    // Shows at most maxItems of the pictures, reusing the list's adapter when it has one
    public static void setLinks(RecyclerView recyclerView, @Nullable List<String> imageUrls, int maxItems) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        OfferUsersAdapter usersAdapter;
        if (adapter instanceof OfferUsersAdapter) {
            usersAdapter = (OfferUsersAdapter) adapter;
        } else {
            usersAdapter = new OfferUsersAdapter(maxItems);
            recyclerView.setAdapter(usersAdapter);
        }
        if (imageUrls != null) {
            usersAdapter.updateItems(imageUrls);
        }
    }
}
