/*
 * Keeps the views of an offer screen in step with an OfferFragment, a LinkSelectListener and an
 * OfferViewModel, using the androidx data binding runtime. The setters and the LiveData change
 * callbacks only set bits in dirtyFlags and ask for a rebind; executeBindings later reads and
 * clears those bits, re-reads each observed LiveData and writes only the views whose inputs
 * changed. Six LiveData values from the view model are observed under local field ids 0 to 5, and
 * each is registered when it is read, so a change later comes back through onFieldChange. Clicks
 * on the primary button arrive through ClickHandler.Listener and call reload on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.LinkBindingKt;
import app.binding.LinkSelectListener;
import app.binding.TextViewBindingKt;
import callback.ClickHandler;
import lists.LinkBindings;
import app.offer.OfferViewModel;

import com.raldalix.data.models.OfferItem;
import com.raldalix.freehour.R;
import com.raldalix.freehour.additionalfeatures.offers.pager.OfferFragment;

import java.util.List;

public class FragmentOfferBinding extends OfferBaseBinding implements ClickHandler.Listener
{
    /**
     * Always null, so mapBindings is told there are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 19 of the bindings array; these views are found by id rather
     * than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the bindings array, kept here because it is not among the views the superclass
     * holds.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Created once with source id 1 and attached to the primary button only on a full rebind (bit
     * 0x200).
     */
    @Nullable
    private final View.OnClickListener clickListener;
    // Bits 0-5: observed LiveData fields, 6-8: bound variables, 9: rebind everything.
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each slot number here must match the index the private constructor casts from, e.g.
        // R.id.closeButton goes to slot 10, which is passed as an ImageButton.
        sViewsWithIds = new SparseIntArray();
        FragmentOfferBinding.sViewsWithIds.put(R.id.closeButton, 10);
        FragmentOfferBinding.sViewsWithIds.put(R.id.coverImageView, 11);
        FragmentOfferBinding.sViewsWithIds.put(R.id.locationContainer, 12);
        FragmentOfferBinding.sViewsWithIds.put(R.id.daysView, 13);
        FragmentOfferBinding.sViewsWithIds.put(R.id.descriptionView, 14);
        FragmentOfferBinding.sViewsWithIds.put(R.id.sponsorsTextView, 15);
        FragmentOfferBinding.sViewsWithIds.put(R.id.events_track_icon_item_1, 16);
        FragmentOfferBinding.sViewsWithIds.put(R.id.events_arrow_track_item_1, 17);
        FragmentOfferBinding.sViewsWithIds.put(R.id.quickLinksTextView, 18);
        FragmentOfferBinding.sViewsWithIds.put(R.id.rateButton, 19);
    }

    public FragmentOfferBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills a 20-slot array: slots 0 to 9 are the tagged views, slots 10 to 19
        // come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, FragmentOfferBinding.sIncludes, FragmentOfferBinding.sViewsWithIds));
    }

    private FragmentOfferBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 6 is the number of LiveData observer slots, matching cases 0 to 5 in onFieldChange;
        // the casts assume the layout's view types at each slot.
        super(bindingComponent, root, 6, (LinearLayout)bindings[9], (Button)bindings[4], (ImageButton)bindings[10], (ImageView)bindings[11], (TextView)bindings[13], (TextView)bindings[14], (ImageView)bindings[17], (ImageView)bindings[16], (ConstraintLayout)bindings[8], (ImageView)bindings[1], (LinearLayout)bindings[12], (RecyclerView)bindings[6], (TextView)bindings[5], (TextView)bindings[18], (Button)bindings[19], (RecyclerView)bindings[7], (TextView)bindings[15], (TextView)bindings[3], (TextView)bindings[2]);
        // The tagged views lose their binding tags once they have been mapped into fields.
        this.tabsContainer.setTag(null);
        this.primaryButton.setTag(null);
        this.headerLayout.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.offersRecycler.setTag(null);
        this.emptyText.setTag(null);
        this.pagerRecycler.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        // Replaces the starting value of -1 with only the full-rebind bit, so the first
        // executeBindings pass computes and writes every view, including the click listener.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Variable ids 2, 5 and 8 are the only ones accepted; any other id returns false and
        // changes nothing.
        boolean variableSet = true;
        if (2 == variableId) {
            this.setFragment((OfferFragment)variable);
        }
        else if (5 == variableId) {
            // The value passed to setViewModel is stored in the field named state, not in
            // viewModel.
            this.setViewModel((LinkSelectListener)variable);
        }
        else if (8 == variableId) {
            // setOfferHandler is what fills the field named viewModel, which every LiveData read
            // in executeBindings depends on.
            this.setOfferHandler((OfferViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable final OfferFragment fragment) {
        // The field is written before the lock is taken; only the dirty bit update is guarded.
        this.fragment = fragment;
        synchronized (this) {
            // Bit 0x40 reaches the tab links through mask 0x2C0, so only populateLinks is redone
            // for a new fragment.
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final LinkSelectListener viewModel) {
        this.state = viewModel;
        synchronized (this) {
            // Bit 0x80 is also inside mask 0x2C0, so a new listener rebuilds the tab links with
            // it.
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setOfferHandler(@Nullable final OfferViewModel offerHandler) {
        this.viewModel = offerHandler;
        synchronized (this) {
            // Bit 0x100 is in every LiveData mask (0x301 to 0x320) and in 0x300, so a new view
            // model re-registers all six observers and rewrites the offer header.
            this.dirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 0x200 alone is part of every mask tested in
            // executeBindings.
            this.dirtyFlags = 512L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including bits for variables or LiveData values that turn out
            // unchanged, counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // Reads the field once into a local so the null check and the call use the same object;
        // the source id is ignored, as only one click source exists.
        final OfferViewModel args = this.viewModel;
        final boolean state = args != null;
        if (state) {
            args.reload();
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        // The local field id is the slot passed to updateLiveDataRegistration in executeBindings,
        // e.g. slot 0 is the list from getClaimedImages.
        switch (localFieldId) {
            case 0: {
                return this.onChangeAttendees((MutableLiveData)object, fieldId);
            }
            case 1: {
                return this.onChangeLoading((MutableLiveData)object, fieldId);
            }
            case 2: {
                return this.onChangeWinnerNames((MutableLiveData)object, fieldId);
            }
            case 3: {
                return this.onChangeIsRaffle((MutableLiveData)object, fieldId);
            }
            case 4: {
                return this.onChangeSponsors((MutableLiveData)object, fieldId);
            }
            case 5: {
                return this.onChangeRaffleEnabled((MutableLiveData)object, fieldId);
            }
            default: {
                // Unknown slots report no change, so no rebind is requested for them.
                return false;
            }
        }
    }

    private boolean onChangeAttendees(final MutableLiveData<List<String>> attendees, final int fieldId) {
        // Only fieldId 0, a change of the LiveData value as a whole, marks the field dirty; other
        // ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoading(final MutableLiveData<Boolean> loading, final int fieldId) {
        // A value change sets bit 0x2, which selects the visibility block for the primary button.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWinnerNames(final MutableLiveData<String> winnerNames, final int fieldId) {
        // Bit 0x4 drives the button text read from getButtonText.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsRaffle(final MutableLiveData<Boolean> isRaffle, final int fieldId) {
        // Bit 0x8 drives both the header visibility and the text of emptyText.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSponsors(final MutableLiveData<List<String>> sponsors, final int fieldId) {
        // Bit 0x10 drives the list bound to pagerRecycler.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRaffleEnabled(final MutableLiveData<Boolean> raffleEnabled, final int fieldId) {
        // Bit 0x20 drives the enabled state and alpha of the primary button.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that lands during this pass sets
            // bits again and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final OfferFragment fragment = this.fragment;
        final LinkSelectListener state = this.state;
        final OfferViewModel viewModel = this.viewModel;
        // Mask 0x2C0 covers the fragment, the listener and a full rebind; with a null fragment the
        // links become null but populateLinks is still called.
        List links = (dirtyFlags & 0x2C0L) != 0x0L && fragment != null ? fragment.getLinks() : null;
        int buttonVisibility;
        int raffleVisibility;
        boolean buttonEnabled;
        int titleTextSize;
        List sponsorUrls;
        List attendees;
        String resString;
        String buttonText;
        float buttonAlpha;
        int logoVisibility;
        // The defaults given to the locals below are never written to a view: each view update
        // tests the same mask that guards the computation of its value, and every such mask except
        // 0x2C0 lies inside 0x33F.
        if ((dirtyFlags & 0x33FL) != 0x0L) {
            if ((dirtyFlags & 0x301L) != 0x0L) {
                LiveData observable;
                if (viewModel != null) {
                    observable = viewModel.getClaimedImages();
                }
                else {
                    observable = null;
                }
                // Registering on every read keeps the observer pointed at the current LiveData;
                // passing null drops the old registration when viewModel is null.
                this.updateLiveDataRegistration(0, observable);
                if (observable != null) {
                    attendees = (List)observable.getValue();
                }
                else {
                    attendees = null;
                }
            }
            else {
                attendees = null;
            }
            final long loadingDirty = dirtyFlags & 0x302L;
            if (loadingDirty != 0x0L) {
                LiveData observable;
                if (viewModel != null) {
                    observable = viewModel.getVisible();
                }
                else {
                    observable = null;
                }
                this.updateLiveDataRegistration(1, observable);
                // safeUnbox turns a null LiveData or null value into false, so the button is
                // hidden until getVisible reports true.
                final boolean loading = ViewDataBinding.safeUnbox(observable != null ? (Boolean)observable.getValue() : null);
                if (loadingDirty != 0x0L) {
                    dirtyFlags |= loading ? 32768L : 16384L;
                }
                if (!loading) {
                    // 8 is View.GONE and 0 is View.VISIBLE, e.g. loading false gives GONE.
                    buttonVisibility = 8;
                }
                else {
                    buttonVisibility = 0;
                }
            }
            else {
                buttonVisibility = 0;
            }
            if ((dirtyFlags & 0x304L) != 0x0L) {
                LiveData observable;
                if (viewModel != null) {
                    observable = viewModel.getButtonText();
                }
                else {
                    observable = null;
                }
                this.updateLiveDataRegistration(2, observable);
                if (observable != null) {
                    buttonText = (String)observable.getValue();
                }
                else {
                    buttonText = null;
                }
            }
            else {
                buttonText = null;
            }
            final long raffleDirty = dirtyFlags & 0x308L;
            if (raffleDirty != 0x0L) {
                LiveData observable;
                if (viewModel != null) {
                    observable = viewModel.isRaffle();
                }
                else {
                    observable = null;
                }
                this.updateLiveDataRegistration(3, observable);
                // A missing value is read as not a raffle, which picks the claimed-offer string
                // and hides the header.
                final boolean isRaffle = ViewDataBinding.safeUnbox(observable != null ? (Boolean)observable.getValue() : null);
                if (raffleDirty != 0x0L) {
                    long flags;
                    long textFlag;
                    if (isRaffle) {
                        flags = dirtyFlags | 0x800L;
                        textFlag = 8192L;
                    }
                    else {
                        flags = dirtyFlags | 0x400L;
                        textFlag = 4096L;
                    }
                    dirtyFlags = flags | textFlag;
                }
                // The string comes from emptyText's resources, so it follows that view's
                // configuration.
                resString = this.emptyText.getResources()
                        .getString(isRaffle ? R.string.others_who_entered_raffle : R.string.others_who_claimed_this);
                if (!isRaffle) {
                    raffleVisibility = 8;
                }
                else {
                    raffleVisibility = 0;
                }
            }
            else {
                resString = null;
                raffleVisibility = 0;
            }
            if ((dirtyFlags & 0x310L) != 0x0L) {
                LiveData observable;
                if (viewModel != null) {
                    observable = viewModel.getSponsorUrls();
                }
                else {
                    observable = null;
                }
                this.updateLiveDataRegistration(4, observable);
                if (observable != null) {
                    sponsorUrls = (List)observable.getValue();
                }
                else {
                    sponsorUrls = null;
                }
            }
            else {
                sponsorUrls = null;
            }
            final long enabledDirty = dirtyFlags & 0x320L;
            if (enabledDirty != 0x0L) {
                LiveData observable;
                if (viewModel != null) {
                    observable = viewModel.getButtonEnabled();
                }
                else {
                    observable = null;
                }
                this.updateLiveDataRegistration(5, observable);
                // With no value the button is disabled and drawn at alpha 0.6, e.g. false gives
                // alpha 0.6 and true gives 1.0.
                buttonEnabled = ViewDataBinding.safeUnbox(observable != null ? (Boolean)observable.getValue() : null);
                if (enabledDirty != 0x0L) {
                    dirtyFlags |= buttonEnabled ? 524288L : 262144L;
                }
                if (buttonEnabled) {
                    buttonAlpha = 1.0f;
                }
                else {
                    buttonAlpha = 0.6f;
                }
            }
            else {
                buttonEnabled = false;
                buttonAlpha = 0.0f;
            }
            final long offerDirty = dirtyFlags & 0x300L;
            // The offer item is a plain value, not LiveData, so it is only re-read when the view
            // model is replaced or everything is rebound.
            if (offerDirty != 0x0L) {
                OfferItem offerItem;
                if (viewModel != null) {
                    offerItem = viewModel.getOfferItem();
                }
                else {
                    offerItem = null;
                }
                // A null offer item counts the same as an item with no profile image URL.
                final boolean noProfileImage = (offerItem != null ? offerItem.getProfileImageUrl() : null) == null;
                if (offerDirty != 0x0L) {
                    long flags;
                    long sizeFlag;
                    if (noProfileImage) {
                        flags = dirtyFlags | 0x20000L;
                        sizeFlag = 2097152L;
                    }
                    else {
                        flags = dirtyFlags | 0x10000L;
                        sizeFlag = 1048576L;
                    }
                    dirtyFlags = flags | sizeFlag;
                }
                // Without a profile image the title grows to 24 sp and both the logo and the
                // subtitle are gone; with one the title is 18 sp and both are visible.
                titleTextSize = noProfileImage ? 24 : 18;
                logoVisibility = noProfileImage ? View.GONE : View.VISIBLE;
            }
            else {
                titleTextSize = 0;
                logoVisibility = 0;
            }
        }
        else {
            buttonEnabled = false;
            logoVisibility = 0;
            buttonAlpha = 0.0f;
            titleTextSize = 0;
            buttonText = null;
            raffleVisibility = 0;
            resString = null;
            buttonVisibility = 0;
            attendees = null;
            sponsorUrls = null;
        }
        if ((dirtyFlags & 0x2C0L) != 0x0L) {
            // The tab links are rebuilt from the fragment's list and routed to the current
            // listener, which may be null.
            LinkBindingKt.populateLinks(this.tabsContainer, links, state);
        }
        if ((dirtyFlags & 0x320L) != 0x0L) {
            // setAlpha is only called on SDK 11 or newer, while setEnabled is applied on every
            // version.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.primaryButton.setAlpha(buttonAlpha);
            }
            this.primaryButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x304L) != 0x0L) {
            TextViewBindingAdapter.setText(this.primaryButton, buttonText);
        }
        if ((dirtyFlags & 0x302L) != 0x0L) {
            this.primaryButton.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x200L) != 0x0L) {
            // The listener never changes, so it is set only on a full rebind.
            this.primaryButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x308L) != 0x0L) {
            // The raffle header's visibility and the empty text change together because both come
            // from the same isRaffle value.
            this.headerLayout.setVisibility(raffleVisibility);
            TextViewBindingAdapter.setText(this.emptyText, resString);
        }
        if ((dirtyFlags & 0x300L) != 0x0L) {
            this.logoImage.setVisibility(logoVisibility);
            // setTextSizeSp receives the size in sp, either 24 or 18 from the branch above.
            TextViewBindingKt.setTextSizeSp(this.titleText, titleTextSize);
            this.subtitleText.setVisibility(logoVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0x0L) {
            // Both recyclers use the same setLinks adapter and differ only in their list and the
            // integer argument, 12 here.
            LinkBindings.setLinks(this.offersRecycler, attendees, 12);
        }
        if ((dirtyFlags & 0x310L) != 0x0L) {
            // Sponsor URLs may be null when viewModel or its value is null, and are passed on as
            // null.
            LinkBindings.setLinks(this.pagerRecycler, sponsorUrls, 150);
        }
    }
}
