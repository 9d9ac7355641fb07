/*
 * Abstract data-binding base for a career brand detail screen. The back button, logo, title,
 * subtitle, brand image and root layout are exposed as final fields that are set once in the
 * constructor. Protected view model slots are kept for a concrete subclass to bind. No setters are
 * declared here, so assigning the view models is left to subclass code.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel;
import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel;

public abstract class CareerBrandDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.ImageView logoView;
    @NonNull
    public final android.widget.ImageView brandImageView;

    /**
     * This class never assigns these protected fields, so each one stays null until subclass code
     * sets it.
     */
    protected CareerBrandDetailViewModel brandDetailViewModel;
    protected CareersSharedViewModel sharedViewModel;
    protected CareerBrandDetailViewModel detailViewModel;

    protected CareerBrandDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout headerView
            , android.widget.ImageButton backButton
            , android.widget.ImageView logoView
            , android.widget.ImageButton shareButton
            , android.widget.ImageButton menuButton
            , androidx.cardview.widget.CardView brandImage
            , android.widget.TextView contactTitleView
            , android.widget.TextView titleView
            , android.widget.TextView dateView
            , android.widget.ImageView brandImageView
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , androidx.cardview.widget.CardView companyDescrContainer
            , android.widget.TextView descriptionTitleView
            , android.widget.TextView descriptionView
            , androidx.constraintlayout.widget.ConstraintLayout footerContainer
            , android.widget.TextView footerDescrView
            , androidx.constraintlayout.widget.ConstraintLayout footerView
            , androidx.cardview.widget.CardView footerImage
            , android.widget.TextView footerTitleView
            , android.widget.TextView footerTextView
            , android.widget.TextView subtitleView
    ) {
        // Passes the binding component, the root view and the count of observed local fields to
        // ViewDataBinding. Java requires this call to come first, so the superclass is set up
        // before the view references are recorded.
        super(_bindingComponent, _root, _localFieldCount);
        // Each reference is copied as given. The NonNull markers therefore depend on callers
        // passing real, inflated views for these arguments.
        this.backButton = backButton;
        this.logoView = logoView;
        this.titleView = titleView;
        this.brandImageView = brandImageView;
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
    }

}
