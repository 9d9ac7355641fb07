/*
 * Abstract data-binding base for a list screen that keeps four views from the inflated layout as
 * public final fields. Subclasses implement setViewModel to attach a CampusHubListViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.campushub.CampusHubListViewModel;

public abstract class AbstractCampusHubListBinding extends ViewDataBinding {

    protected CampusHubListViewModel viewModel;
    public final ImageButton backButton;
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    public final LinearLayout listContainer;

    protected AbstractCampusHubListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView emptyStateView, ImageButton backButton,
            TextView emptyStateTextView, TextView emptyStateTitleView,
            LinearLayout listContainer, TextView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        // The title is taken from the parameter named emptyStateTextView and the subtitle from
        // emptyStateTitleView, so callers must pass arguments by position, not by these field
        // names.
        this.titleTextView = emptyStateTextView;
        this.subtitleTextView = emptyStateTitleView;
        this.listContainer = listContainer;
    }

    public abstract void setViewModel(CampusHubListViewModel viewModel);
}
