/*
 * Abstract data-binding base for a redeem screen with two cards, one for entering a username and
 * one for success. The constructor receives every view in the layout but keeps only the Instagram
 * button, both cards and the username field as public final fields. Subclasses implement
 * setViewModel to attach a RedeemViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import redeem.RedeemViewModel;

public abstract class AbstractRedeemBinding extends ViewDataBinding {

    protected RedeemViewModel viewModel;

    public final Button instagramButton;
    public final CardView redeemCard;
    public final CardView successCard;
    public final EditText usernameEditText;

    protected AbstractRedeemBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            CardView iconCard,
            Button instagramButton,
            CardView redeemCard,
            TextView redeemTitleView,
            LinearLayout redeemingView,
            CardView successCard,
            TextView successTextView,
            TextView successTitleView,
            LinearLayout successView,
            EditText usernameEditText) {
        // The parent ViewDataBinding must be built first, so super runs before any field
        // assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.instagramButton = instagramButton;
        this.redeemCard = redeemCard;
        this.successCard = successCard;
        this.usernameEditText = usernameEditText;
    }

    /**
     * Implementations are expected to store the model in the protected viewModel field for the
     * generated bindings to read.
     */
    public abstract void setViewModel(RedeemViewModel viewModel);
}
