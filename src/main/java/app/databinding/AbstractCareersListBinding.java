/*
 * Abstract data-binding base for a careers list screen that holds a protected CareersListViewModel
 * and stores none of the views its constructor receives.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.careers.viewModels.CareersListViewModel;

public abstract class AbstractCareersListBinding extends ViewDataBinding {

    protected CareersListViewModel viewModel;

    protected AbstractCareersListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton backButton, ConstraintLayout headerView, ImageButton infoButton,
            ImageButton keepMePostedButton, TextView listTitleTextView,
            TextView titleTextView) {
        // Only the binding component, root view and observable-field count go to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
    }
}
