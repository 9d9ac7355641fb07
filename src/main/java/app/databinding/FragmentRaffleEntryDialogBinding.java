/*
 * Binds a raffle-entry dialog to a RedeemViewModel. The view model's success LiveData decides
 * which of two cards is shown, and the redeem button sends the typed username to the view model.
 * setViewModel, onFieldChange and invalidateAll each OR a bit into dirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views tied to the bits that are set. The success LiveData is registered as observed slot 0
 * inside executeBindings, so its later changes come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raldalix.freehour.R;

import callback.ClickHandler;
import redeem.RedeemViewModel;

public class FragmentRaffleEntryDialogBinding extends AbstractRedeemBinding implements ClickHandler.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to their slot in the array built by mapBindings; slots 0 to 3 are the views
     * found through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout mboundView0;

    private final Button redeemButton;
    private final View.OnClickListener redeemClickListener;
    /**
     * Bit 1 marks a change in the success LiveData, bit 2 a new view model and bit 4 a full
     * refresh; every read and write happens under synchronized(this).
     */
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.redeemingView, 4);
        sViewsWithIds.put(R.id.redeemTitleView, 5);
        sViewsWithIds.put(R.id.usernameEditText, 6);
        sViewsWithIds.put(R.id.successView, 7);
        sViewsWithIds.put(R.id.iconImageView, 8);
        sViewsWithIds.put(R.id.successTitleView, 9);
        sViewsWithIds.put(R.id.successTextView, 10);
        sViewsWithIds.put(R.id.instagramButton, 11);
    }

    public FragmentRaffleEntryDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentRaffleEntryDialogBinding(DataBindingComponent bindingComponent, View root, Object[] names) {
        // The 1 is the number of observed slots, matching the single LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1, (CardView) names[8],
                (Button) names[11], (CardView) names[1], (TextView) names[5],
                (LinearLayout) names[4], (CardView) names[3], (TextView) names[10],
                (TextView) names[9], (LinearLayout) names[7],
                (EditText) names[6]);
        // Replaced by 4 when invalidateAll runs at the end of this constructor.
        this.dirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) names[0];
        // The tag is cleared once mapBindings has used it to locate the view.
        this.mboundView0.setTag(null);
        this.redeemButton = (Button) names[2];
        this.redeemButton.setTag(null);
        this.redeemCard.setTag(null);
        this.successCard.setTag(null);
        setRootTag(root);
        // Id 1 comes back to onClick as sourceId; this binding has only this one click source.
        this.redeemClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone gives a full pass because both masks in executeBindings (4 and 7)
            // contain it, so the listener, the LiveData registration and both visibilities are all
            // redone.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Id 8 is the same id setViewModel reports through notifyPropertyChanged; any other id is
        // refused with false.
        if (8 == variableId) {
            setViewModel((RedeemViewModel) object);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RedeemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the success LiveData registered in executeBindings; any other slot is
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSuccess((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSuccess(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        // Returning true makes the base class schedule a rebind, and bit 1 makes executeBindings
        // re-read the value.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        LiveData<Boolean> success;
        boolean safeUnbox;
        long flags;
        long successFlag;
        int redeemVisibility;
        int successVisibility;
        long visibilityFlag;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a notice arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RedeemViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so any change re-reads success and registers it again;
        // registering null when there is no view model drops the old observation.
        if ((7 & flags) != 0) {
            if (viewModel != null) {
                success = viewModel.getSuccess();
            } else {
                success = null;
            }
            updateLiveDataRegistration(0, success);
            // A null LiveData or a null value unboxes to false, so with no view model the redeem
            // card shows and the success card is hidden.
            safeUnbox = ViewDataBinding.safeUnbox(success != null ? success.getValue() : null);
            if ((7 & flags) != 0) {
                if (safeUnbox) {
                    successFlag = flags | 16;
                    visibilityFlag = 64L;
                } else {
                    successFlag = flags | 8;
                    visibilityFlag = 32L;
                }
                flags = successFlag | visibilityFlag;
            }
            // Example: success true gives the redeem card 8 (View.GONE) and the success card 0
            // (View.VISIBLE); false gives the reverse.
            if (safeUnbox) {
                redeemVisibility = 8;
            } else {
                redeemVisibility = 0;
            }
            if (safeUnbox) {
                successVisibility = 0;
            } else {
                successVisibility = 8;
            }
        } else {
            // Only reached when no bit of 7 is set, and then the visibility step below is skipped
            // as well.
            redeemVisibility = 0;
            successVisibility = 0;
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((4 & flags) != 0) {
            this.redeemButton.setOnClickListener(this.redeemClickListener);
        }
        if ((7 & flags) != 0) {
            this.redeemCard.setVisibility(redeemVisibility);
            this.successCard.setVisibility(successVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // Nothing happens without a view model; otherwise the username field's current text, which
        // may be empty, is passed to redeem as a String.
        RedeemViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            EditText editText = this.usernameEditText;
            if (editText != null) {
                editText.getText();
                if (this.usernameEditText.getText() != null) {
                    this.usernameEditText.getText().toString();
                    viewModel.redeem(this.usernameEditText.getText().toString());
                }
            }
        }
    }
}
