/*
 * Declares the abstract data-binding base for a redeem layout. It keeps one TextView as a public
 * field and leaves setViewModel to the concrete binding, which has the protected viewModel field
 * to work with.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.redeem.LocalDataSource;

public abstract class RedeemOfferBinding extends ViewDataBinding {
    protected LocalDataSource viewModel;
    public final TextView titleView;


    protected RedeemOfferBinding(Object bindingComponent, View root, int localFieldCount
            , CardView cardView, ProgressBar progressBar, TextView redeemTitleView, CardView redeemingCardView, ConstraintLayout redeemingView, TextView textView, ImageView timerImageView) {
        super(bindingComponent, root, localFieldCount);
        // Only the textView argument is kept; the other six views passed in are not stored by this
        // class.
        this.titleView = textView;
    }
    public abstract void setViewModel(LocalDataSource viewModel);

}
