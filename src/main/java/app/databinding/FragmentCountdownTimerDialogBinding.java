/*
 * Binds the countdown redeem dialog to a LocalDataSource. Its title LiveData feeds the title
 * TextView, and the profile image URL of its offer LiveData is loaded into an ImageView.
 * setViewModel and the two LiveData callbacks only set dirty bits and request a rebind.
 * executeBindings takes and clears those bits under the lock, re-reads and re-registers only the
 * sources whose bits are set, and then updates the matching views. Local field ids 0 and 1 tie
 * each LiveData registration to its callback in onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding.ImageViewBindingKt;
import app.redeem.LocalDataSource;
import com.raldalix.data.models.OfferItem;
import com.raldalix.freehour.R;

public class FragmentCountdownTimerDialogBinding extends RedeemOfferBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Holds the index of each id-bearing view in the bindings array. All values must stay below
     * the 9 slots given to mapBindings.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    // 0x1: title live data, 0x2: offer live data, 0x4: view model, 0x8: full rebind
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    private final ImageView profileImageView;

    static {
        viewsWithIds.put(R.id.redeemingCardView, 3);
        viewsWithIds.put(R.id.redeemingView, 4);
        viewsWithIds.put(R.id.iconImageView, 5);
        viewsWithIds.put(R.id.redeemTitleView, 6);
        viewsWithIds.put(R.id.timerImageView, 7);
        viewsWithIds.put(R.id.progressBar, 8);
    }

    public FragmentCountdownTimerDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private FragmentCountdownTimerDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (CardView) bindings[5]
            , (ProgressBar) bindings[8]
            , (TextView) bindings[6]
            , (CardView) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileImageView = (ImageView) bindings[1];
        this.profileImageView.setTag(null);
        // titleView belongs to the parent and was built from bindings[2], so only its tag is
        // cleared here.
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit 0x8 so the first pass reads both the title and the offer, even
        // while the view model is still null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only variable id 8 is accepted. Any other id is refused by returning false.
            if (8 == variableId) {
                setViewModel((LocalDataSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LocalDataSource viewModel) {
        this.viewModel = (LocalDataSource) viewModel;
        synchronized(this) {
            // Bit 0x4 is part of both read masks, 0xd and 0xe, so a new view model re-reads and
            // re-registers the title and the offer.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 matches updateLiveDataRegistration(0, title) and case 1 matches the offer
                // registration. Any other local id is ignored.
                return onTitleChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onOfferChanged((androidx.lifecycle.MutableLiveData<OfferItem>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        // Only field id 0, the LiveData's own change, marks the title dirty. Other ids return
        // false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onOfferChanged(androidx.lifecycle.MutableLiveData<OfferItem> Offer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // Sources that are not re-read keep null here, but their views are not written either,
            // because each read and its write share a mask.
            LiveData title = null;
            LiveData offer = null;
            LocalDataSource viewModel = this.viewModel;
            java.lang.String viewModelTitleGet = null;
            com.raldalix.data.models.OfferItem viewModelOfferGet = null;
            java.lang.String viewModelOfferGetProfileImageUrl = null;

        // 0xf covers every meaningful bit. When none is set, both reads are skipped, and because
        // the later masks lie inside it, no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is title (0x1), view model (0x4) and full rebind (0x8), so an offer change
                // alone leaves the title untouched.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        title = viewModel.getTitle();
                    }
                    // Re-registering under id 0 follows the current view model's title LiveData.
                    // If the view model or its title is null, observing stops.
                    updateLiveDataRegistration(0, title);


                    if (title != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = (String) title.getValue();
                    }
                }
                // 0xe is offer (0x2), view model (0x4) and full rebind (0x8).
                if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.offer
                        offer = viewModel.getOffer();
                    }
                    updateLiveDataRegistration(1, offer);


                    if (offer != null) {
                        // read viewModel.offer.get()
                        viewModelOfferGet = (OfferItem) offer.getValue();
                    }


                    // A null view model, a null offer LiveData or a null offer value each leave
                    // the URL null, and that null is still passed to the image loader below.
                    if (viewModelOfferGet != null) {
                        // read viewModel.offer.get().getProfileImageUrl()
                        viewModelOfferGetProfileImageUrl = viewModelOfferGet.getProfileImageUrl();
                    }
                }
        }
        // Uses the same 0xe mask as the read, so the image is reloaded only when the URL was
        // recomputed. The radius argument is 0.0F.
        if ((dirtyFlags & 0xeL) != 0) {
            ImageViewBindingKt.loadImageWithRadius(this.profileImageView, viewModelOfferGetProfileImageUrl, 0.0F);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null title is passed through to setText as it is.
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
    }
}
