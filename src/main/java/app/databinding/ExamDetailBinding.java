/*
 * Abstract data-binding base for an exam detail layout. It declares no view model or setter, and
 * it keeps only the root layout as a public final field set in the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ExamDetailBinding extends ViewDataBinding {
    /**
     * This field is marked NonNull, but the constructor stores the argument as given, so callers
     * must pass the inflated root layout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    protected ExamDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView bellIcon
            , android.widget.ImageButton closeButton
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , com.raldalix.support.customviews.IconTextButton deleteContainer
            , androidx.cardview.widget.CardView descriptionContainer
            , android.widget.TextView descriptionView
            , com.raldalix.support.customviews.IconTextButton editContainer
            , androidx.constraintlayout.widget.ConstraintLayout headerView
            , android.widget.LinearLayout infoContainer
            , android.widget.TextView infoTitle
            , androidx.recyclerview.widget.RecyclerView informationRecyclerView
            , android.widget.TextView titleView
    ) {
        // Java requires this super call to come before the field assignment that follows it.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
