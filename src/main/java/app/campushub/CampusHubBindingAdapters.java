package app.campushub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.raldalix.data.models.CampusHubMenuItem;
import com.raldalix.support.customviews.CampusHubMenuItemView;

import java.util.List;

import imageloading.ImageLoadOptions;

/**
 * Binding adapters of the campus hub menu.
 */
public final class CampusHubBindingAdapters {
    private CampusHubBindingAdapters() {
    }

    // What the menu tells when one of its items is tapped (the menu's view model)
    public interface MenuItemListener {
        void onMenuItemSelected(CampusHubMenuItem item);
    }

    // Shows the menu item (picture, title, subtitle) in the view, hiding the view while there is none; a tap passes it to the listener
    public static void bindMenuItem(CampusHubMenuItemView view, @Nullable CampusHubMenuItem item,
                                    @Nullable MenuItemListener listener) {
        view.setVisibility(item != null ? View.VISIBLE : View.GONE);
        if (item == null) {
            return;
        }
        view.setTitle(item.getTitle());
        view.setSubtitle(item.getSubtitle());
        Glide.with(view).load(item.getImage()).apply(ImageLoadOptions.defaultOptions()).into(view.getImageView());
        view.setOnClickListener(listener != null ? v -> listener.onMenuItemSelected(item) : null);
    }

    // Fills the layout with one menu item view per item
    public static void bindMenuItems(LinearLayout layout, @Nullable List<CampusHubMenuItem> items,
                                     @Nullable MenuItemListener listener) {
        layout.removeAllViews();
        if (items == null) {
            return;
        }
        for (CampusHubMenuItem item : items) {
            CampusHubMenuItemView view = new CampusHubMenuItemView(layout.getContext());
            bindMenuItem(view, item, listener);
            layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
