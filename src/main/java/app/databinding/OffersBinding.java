/*
 * Binds a layout's child views by ID without data binding. bind walks a fixed list of required
 * IDs, looks up each one under the given root and stops at the first one that is absent. When
 * every view is found it returns a new instance built from them; otherwise it throws a
 * NullPointerException that names the missing ID's resource. The class keeps no state of its own
 * and is created only through bind.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.raldalix.freehour.R;
import com.raldalix.support.customviews.IconTextButton;

public final class OffersBinding {
    private OffersBinding(
            NestedScrollView rootView,
            TextView allTextView,
            RecyclerView aroundMeRecyclerView,
            LinearLayout cloudigoLogoButton,
            TextView cloudigoOffersTextView,
            RecyclerView featuredRecyclerView,
            TextView featuredTextView,
            TextView freehourOffersTextView,
            ImageButton locationButton,
            TextView noOffersTextView,
            IconTextButton recommendOfferButton,
            TextView schoolTextView,
            ConstraintLayout searchContainer,
            EditText searchView,
            RecyclerView stillValidRecyclerView,
            TextView stillValidTextView,
            CardView tabView,
            LinearLayout upcomingOffersContainer,
            RecyclerView upcomingRecyclerView
    ) {}

    /**
     * Every listed view is required, so a single missing ID among the eighteen makes bind fail.
     * rootView must itself be a NestedScrollView because the final step casts it. A view of the
     * wrong class under any ID fails its cast with a ClassCastException and never reaches the null
     * branch.
     */
    public static OffersBinding bind(View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed.
        int id;
        // A labeled block used as a forward jump: break missingId skips the return and lands on
        // the single error path after the block.
        missingId: {
            // Each lookup first writes its ID here, in the same order as the checks, so the value
            // left behind names the first view that was not found. For example, if allTextView and
            // aroundMeRecyclerView exist but cloudigoLogoButton does not, id ends as
            // R.id.cloudigoLogoButton.
            id = R.id.allTextView;
            // ViewBindings.findChildViewById returns null when no view under rootView carries the
            // ID, and that is the case the null check catches.
            TextView allTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (allTextView == null) {
                break missingId;
            }

            id = R.id.aroundMeRecyclerView;
            RecyclerView aroundMeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (aroundMeRecyclerView == null) {
                break missingId;
            }

            id = R.id.cloudigoLogoButton;
            LinearLayout cloudigoLogoButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cloudigoLogoButton == null) {
                break missingId;
            }

            id = R.id.cloudigoOffersTextView;
            TextView cloudigoOffersTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cloudigoOffersTextView == null) {
                break missingId;
            }

            id = R.id.featuredRecyclerView;
            RecyclerView featuredRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (featuredRecyclerView == null) {
                break missingId;
            }

            id = R.id.featuredTextView;
            TextView featuredTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (featuredTextView == null) {
                break missingId;
            }

            id = R.id.freehourOffersTextView;
            TextView freehourOffersTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (freehourOffersTextView == null) {
                break missingId;
            }

            id = R.id.locationButton;
            ImageButton locationButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (locationButton == null) {
                break missingId;
            }

            id = R.id.noOffersTextView;
            TextView noOffersTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noOffersTextView == null) {
                break missingId;
            }

            id = R.id.recommendOfferButton;
            // IconTextButton is a project view class, and the cast requires the view inflated
            // under this ID to be one.
            IconTextButton recommendOfferButton = (IconTextButton) ViewBindings.findChildViewById(rootView, id);
            if (recommendOfferButton == null) {
                break missingId;
            }

            id = R.id.schoolTextView;
            TextView schoolTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (schoolTextView == null) {
                break missingId;
            }

            id = R.id.searchContainer;
            ConstraintLayout searchContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.searchView;
            EditText searchView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.stillValidRecyclerView;
            RecyclerView stillValidRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (stillValidRecyclerView == null) {
                break missingId;
            }

            id = R.id.stillValidTextView;
            TextView stillValidTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stillValidTextView == null) {
                break missingId;
            }

            id = R.id.tabView;
            CardView tabView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.upcomingOffersContainer;
            LinearLayout upcomingOffersContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (upcomingOffersContainer == null) {
                break missingId;
            }

            id = R.id.upcomingRecyclerView;
            RecyclerView upcomingRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (upcomingRecyclerView == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned views; they are passed in the same
            // order as the constructor's parameters.
            return new OffersBinding(
                    (NestedScrollView) rootView,
                    allTextView,
                    aroundMeRecyclerView,
                    cloudigoLogoButton,
                    cloudigoOffersTextView,
                    featuredRecyclerView,
                    featuredTextView,
                    freehourOffersTextView,
                    locationButton,
                    noOffersTextView,
                    recommendOfferButton,
                    schoolTextView,
                    searchContainer,
                    searchView,
                    stillValidRecyclerView,
                    stillValidTextView,
                    tabView,
                    upcomingOffersContainer,
                    upcomingRecyclerView
            );
        }
        // getResourceName turns the numeric ID into its full resource name, so the message points
        // at the layout ID rather than a raw integer. It throws Resources.NotFoundException if the
        // ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
