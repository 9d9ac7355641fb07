/*
 * Abstract data-binding base for a fragment layout; subclasses build it through the protected
 * constructor, which hands the binding component, root view and observed-field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFragmentBinding extends ViewDataBinding
{
    protected BaseFragmentBinding(final Object o, final View view, final int n, final ConstraintLayout additionalFeatureCardview, final CardView closeButton, final TextView rateButton, final ConstraintLayout locationContainer, final ImageView titleText, final ConstraintLayout subtitleText, final ImageButton daysView, final ImageButton descriptionView, final ConstraintLayout sponsorsTextView, final CardView quickLinksTextView, final TextView events_track_icon_item_1, final ConstraintLayout events_arrow_track_item_1, final TextView pagerRecycler) {
        // Only o, view and n reach ViewDataBinding; n is the number of observable fields the
        // binding tracks.
        super(o, view, n);
    }
}
