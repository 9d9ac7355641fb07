/*
 * Binds a fragment layout of offer and event sections to a LanroNiaViewModel and a
 * LinkSelectListener through Android data binding, keeping the views it updates in fields and
 * redrawing only what changed. It observes sixteen LiveData values from the view model in numbered
 * slots 0 to 15. A change in slot n sets bit 1 << n of dirtyFlags, setting either variable sets
 * bit 16 or 17, and invalidateAll sets bit 18. executeBindings then snapshots and clears those
 * flags, re-reads and re-registers each LiveData whose bit is set, derives visibilities and
 * colors, and applies them to views under the same masks. Tab clicks reach onClick through
 * ClickHandler and ask the view model to switch tabs; the tab LiveData change then comes back
 * through the same flag path.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.data.models.Link;
import com.raldalix.data.models.OfferItem;
import com.raldalix.freehour.R;

import lists.LinkBindings;
import callback.ClickHandler;
import app.lanronia.OfferCategory;
import app.lanronia.LanroNiaViewModel;
import androidx.databinding.adapters.Converters;
import androidx.core.view.ViewCompat;
import app.binding.ConstraintBackgroundKt;
import app.binding.ImageViewBindingKt;
import app.binding.LinkBindingKt;
import app.binding.LinkSelectListener;
import app.offeritem.OfferBindingAdapter;
import app.offerlist.LinkListBindingAdapter;

import java.util.List;

public class FragmentLanroNiaBinding extends OfferDetailBaseBinding implements ClickHandler.Listener {
  
    /**
     * The layout has no included layouts, so mapBindings receives null for include information.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs that carry no binding expression to their slots in the bindings array: slots
     * 27 to 36 are found by ID, while the lower slots are filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 27);
        sViewsWithIds.put(R.id.fhLogoImageView, 28);
        sViewsWithIds.put(R.id.titleCardView, 29);
        sViewsWithIds.put(R.id.tabsLinearLayout, 30);
        sViewsWithIds.put(R.id.cloudigoButton, 31);
        sViewsWithIds.put(R.id.track_icon_item_1, 32);
        sViewsWithIds.put(R.id.arrow_track_item_1, 33);
        sViewsWithIds.put(R.id.fhEventsButton, 34);
        sViewsWithIds.put(R.id.events_track_icon_item_1, 35);
        sViewsWithIds.put(R.id.events_arrow_track_item_1, 36);
    }
    /**
     * Bits of pending work. Bits 0x1 to 0x8000 are the LiveData slots in onFieldChange order,
     * 0x10000 is offerUiModel, 0x20000 is offersViewModel and 0x40000 is a full invalidation.
     * executeBindings acts only when one of these 19 bits (mask 0x7ffff) is set, and the
     * constructor's invalidateAll replaces the -1 starting value.
     */
    private long dirtyFlags = -1L;
    /**
     * These views are bound only by this class and are cast out of the bindings array by index;
     * the other bound views belong to the base class and are passed through the super call.
     */
    private final ConstraintLayout offersContainer;
    private final ConstraintLayout eventsContainer;
    private final RecyclerView featuredLinksList;
    private final TextView featuredLabel;
    private final LinearLayout eventsLayout;
    private final TextView firstOfferTitle;
    private final TextView secondOfferTitle;
    private final RecyclerView linksRecycler;
    private final TextView linksTitle;
    private final LinearLayout eventsTagsLayout;
    private final TextView thirdOfferTitle;
    private final TextView tagsTitle;
    private final RecyclerView tagsRecycler;
    /**
     * Both listeners are created once in the constructor. Their ids, 2 and 1, come back as
     * sourceView in onClick, where 2 means events and 1 means offers.
     */
    private final android.view.View.OnClickListener eventsClickListener;
    private final android.view.View.OnClickListener offersClickListener;
    /**
     * Builds the 37-slot bindings array from root, locating tagged views and the ID-mapped ones
     * from sViewsWithIds, then hands it to the private constructor.
     */
    public FragmentLanroNiaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentLanroNiaBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // 16 is the number of observable slots, matching cases 0 to 15 in onFieldChange. The
        // remaining arguments pass views into the base class in its constructor's parameter order,
        // so any layout change must keep these indices in step with the array that mapBindings
        // builds.
        super(bindingComponent, root0, 16
            , (android.widget.ImageView) bindings[33], (android.widget.LinearLayout) bindings[15], (androidx.constraintlayout.widget.ConstraintLayout) bindings[31], (com.raldalix.support.customviews.offerItem.OfferItemView) bindings[24], (com.raldalix.support.customviews.offerItem.OfferItemView) bindings[13], (android.widget.LinearLayout) bindings[26], (com.raldalix.support.customviews.offerItem.OfferItemView) bindings[22], (android.widget.TextView) bindings[25], (android.widget.ImageView) bindings[36], (android.widget.ImageView) bindings[35], (android.widget.TextView) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[34], (android.widget.ImageView) bindings[28], (androidx.constraintlayout.widget.ConstraintLayout) bindings[27], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[14], (com.raldalix.support.customviews.offerItem.OfferItemView) bindings[10], (android.widget.LinearLayout) bindings[30], (com.raldalix.support.customviews.offerItem.OfferItemView) bindings[21], (androidx.cardview.widget.CardView) bindings[29], (android.widget.ImageView) bindings[32], (com.raldalix.support.customviews.offerItem.OfferItemView) bindings[7], (com.raldalix.support.customviews.offerItem.OfferItemView) bindings[18]);
        // Clears the tag on each bound view now that it has been located by its index in the
        // bindings array.
        this.topLayout.setTag(null);
        this.firstOfferView.setTag(null);
        this.secondOfferView.setTag(null);
        this.bottomLayout.setTag(null);
        this.thirdOfferView.setTag(null);
        this.headerTextView.setTag(null);
        this.subtitleTextView.setTag(null);
        this.offersContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.offersContainer.setTag(null);
        this.eventsContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.eventsContainer.setTag(null);
        this.featuredLinksList = (androidx.recyclerview.widget.RecyclerView) bindings[11];
        this.featuredLinksList.setTag(null);
        this.featuredLabel = (android.widget.TextView) bindings[12];
        this.featuredLabel.setTag(null);
        this.eventsLayout = (android.widget.LinearLayout) bindings[16];
        this.eventsLayout.setTag(null);
        this.firstOfferTitle = (android.widget.TextView) bindings[17];
        this.firstOfferTitle.setTag(null);
        this.secondOfferTitle = (android.widget.TextView) bindings[19];
        this.secondOfferTitle.setTag(null);
        this.linksRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[20];
        this.linksRecycler.setTag(null);
        this.linksTitle = (android.widget.TextView) bindings[23];
        this.linksTitle.setTag(null);
        this.eventsTagsLayout = (android.widget.LinearLayout) bindings[5];
        this.eventsTagsLayout.setTag(null);
        this.thirdOfferTitle = (android.widget.TextView) bindings[6];
        this.thirdOfferTitle.setTag(null);
        this.tagsTitle = (android.widget.TextView) bindings[8];
        this.tagsTitle.setTag(null);
        this.tagsRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[9];
        this.tagsRecycler.setTag(null);
        this.footerTextView.setTag(null);
        this.coverImageView.setTag(null);
        this.priceTextView.setTag(null);
        this.fourthOfferView.setTag(null);
        this.fifthOfferView.setTag(null);
        this.sixthOfferView.setTag(null);
        this.seventhOfferView.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root0);
        // These listener ids must match the branches in onClick: 1 calls selectOffers and 2 calls
        // selectEvents.
        this.eventsClickListener = new ClickHandler(this, 2);
        this.offersClickListener = new ClickHandler(this, 1);
        // Replaces the initial -1 flags with the full-invalidation bit and schedules the first
        // pass; that bit alone gates the click listeners, so this pass installs them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag set by another thread is not
        // missed.
        synchronized (this) {
        if (this.dirtyFlags != 0) {
            return true;
        }
        }
        return false;
    }

    /**
     * Overwrites rather than ORs, because bit 0x40000 alone is enough: every apply block's mask
     * includes it, so for example 0x40000 & 0x60040 is nonzero and the links visibility is
     * rewritten.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x40000L;
        }
        // Asks the framework to run executeBindings for the flags just set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The framework calls this when an observed LiveData changes; localFieldId is the slot
        // number that executeBindings passed to updateLiveDataRegistration, so these cases and
        // those calls must stay paired. An unknown slot returns false and causes no rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeOfferList((MutableLiveData<java.util.List<com.raldalix.data.models.OfferItem>>) object, fieldId);
        case 1 :
            return onChangeFirstOffer((MutableLiveData<com.raldalix.data.models.OfferItem>) object, fieldId);
        case 2 :
            return onChangeTab((MutableLiveData<OfferCategory>) object, fieldId);
        case 3 :
            return onChangeLoading((MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 4 :
            return onChangeFeaturedOffer((MutableLiveData<com.raldalix.data.models.OfferItem>) object, fieldId);
        case 5 :
            return onChangeSecondOffer((MutableLiveData<com.raldalix.data.models.OfferItem>) object, fieldId);
        case 6 :
            return onChangeLinks((MutableLiveData<java.util.List<com.raldalix.data.models.Link>>) object, fieldId);
        case 7 :
            return onChangeTags((MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
        case 8 :
            return onChangeOtherLinks((MutableLiveData<java.util.List<com.raldalix.data.models.Link>>) object, fieldId);
        case 9 :
            return onChangeThirdOffer((MutableLiveData<com.raldalix.data.models.OfferItem>) object, fieldId);
        case 10 :
            return onChangeFourthOffer((MutableLiveData<com.raldalix.data.models.OfferItem>) object, fieldId);
        case 11 :
            return onChangeFifthOffer((MutableLiveData<com.raldalix.data.models.OfferItem>) object, fieldId);
        case 12 :
            return onChangeStrings((MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
        case 13 :
            return onChangeSixthOffer((MutableLiveData<com.raldalix.data.models.OfferItem>) object, fieldId);
        case 14 :
            return onChangeTitle((MutableLiveData<java.lang.String>) object, fieldId);
        case 15 :
            return onChangeVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, the whole-value change a LiveData reports, and
     * ORs in bit 1 << localFieldId, so slot 6 gives 0x40. Returning true makes the framework
     * schedule a rebind.
     */
    private boolean onChangeOfferList(MutableLiveData<java.util.List<com.raldalix.data.models.OfferItem>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstOffer(MutableLiveData<com.raldalix.data.models.OfferItem> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTab(MutableLiveData<OfferCategory> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(MutableLiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeaturedOffer(MutableLiveData<com.raldalix.data.models.OfferItem> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondOffer(MutableLiveData<com.raldalix.data.models.OfferItem> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinks(MutableLiveData<java.util.List<com.raldalix.data.models.Link>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTags(MutableLiveData<java.util.List<java.lang.String>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOtherLinks(MutableLiveData<java.util.List<com.raldalix.data.models.Link>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdOffer(MutableLiveData<com.raldalix.data.models.OfferItem> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthOffer(MutableLiveData<com.raldalix.data.models.OfferItem> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFifthOffer(MutableLiveData<com.raldalix.data.models.OfferItem> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStrings(MutableLiveData<java.util.List<java.lang.String>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSixthOffer(MutableLiveData<com.raldalix.data.models.OfferItem> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(MutableLiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setOfferUiModel((LinkSelectListener) variable);
        }
        else if (8 == variableId) {
            setOffersViewModel((LanroNiaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOfferUiModel(LinkSelectListener OfferUiModel) {
        // Only the two populateLinks blocks watch bit 0x10000, so a new listener rebuilds the link
        // rows and nothing else. For example, with only this bit set, 0x10000 & 0x70040 is nonzero
        // but 0x10000 & 0x60040 is zero, so visibility is left alone.
        this.offerUiModel = OfferUiModel;
        synchronized(this) {
            this.dirtyFlags |= 0x10000L;
        }
        // Lets observers of this binding see that the variable changed before the rebind runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setOffersViewModel(LanroNiaViewModel OffersViewModel) {
        // Bit 0x20000 is in every data mask, so a new view model makes the next pass fetch each
        // LiveData afresh and move every observer registration from the old model's LiveData to
        // the new one's.
        this.offersViewModel = OffersViewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The variables are read once into locals, so the whole pass works from a single listener
        // and a single view model even if a setter runs meanwhile.
        LinkSelectListener OfferUiModel = this.offerUiModel;
        LanroNiaViewModel OffersViewModel = this.offersViewModel;
        // Every derived value is declared up front and gets a default on each path, because it is
        // written under one mask and read under the same mask further down.
        int eventsTabTint;
        OfferItem featuredOffer;
        int linksVisibility;
        OfferItem firstOffer;
        String backgroundUrl;
        int offersVisibility;
        int offersTabTint;
        List<String> strings;
        int tagsVisibility;
        int loadingVisibility;
        OfferItem secondOffer;
        List<String> tags;
        List<Link> links;
        int eventsTextColor;
        int otherLinksVisibility;
        OfferItem fourthOffer;
        int fifthOfferVisibility;
        OfferItem thirdOffer;
        OfferItem fifthOffer;
        List<OfferItem> offers;
        OfferItem sixthOffer;
        String title;
        int stringsVisibility;
        int offersTextColor;
        List<Link> otherLinks;
        int eventsVisibility;
        int thirdOfferVisibility;
        int fourthOfferVisibility;

        // 0x7ffff covers all 19 request bits. When none is set, the else branch fills in defaults,
        // and every apply block below is skipped because each of their masks lies inside 0x7ffff.
        if ((dirtyFlags & 0x7ffffL) != 0L) {
            // Each data block pairs its slot bit with 0x60000, the view-model bit plus the
            // full-invalidation bit. It therefore runs when its own LiveData changed, when the
            // model was replaced, or after invalidateAll; slot 0 here feeds featuredLinksList.
            if ((dirtyFlags & 0x60001L) != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getSummerOffersList();
                } else {
                    data = null;
                }
                // Re-registering on every run points slot 0 at the current model's LiveData, or
                // drops the observer when the model or its LiveData is null.
                updateLiveDataRegistration(0, data);
                if (data != null) {
                    offers = (List<OfferItem>) data.getValue();
                } else {
                    offers = null;
                }
            } else {
                offers = null;
            }
            // Slot 1 supplies the offer shown in fifthOfferView.
            if ((dirtyFlags & 0x60002L) != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getEventOffers();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(1, data);
                if (data != null) {
                    firstOffer = (OfferItem) data.getValue();
                } else {
                    firstOffer = null;
                }
            } else {
                firstOffer = null;
            }
            // The color key is read directly rather than observed, so it is refreshed only under
            // 0x60000, meaning a new view model or a full invalidation. A later change to what
            // getColorKey returns is not drawn until one of those happens.
            if ((dirtyFlags & 0x60000L) != 0L && OffersViewModel != null) {
                backgroundUrl = OffersViewModel.getColorKey();
            } else {
                backgroundUrl = null;
            }
            // Masks slot 2 with the model and invalidation bits, so tab styling reruns whenever
            // the selected tab changes.
            long tabFlags = dirtyFlags & 0x60004L;
            if (tabFlags != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getSelectedTab();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(2, data);
                OfferCategory tab;
                if (data != null) {
                    tab = (OfferCategory) data.getValue();
                } else {
                    tab = null;
                }
                // A null tab matches neither category, so both tabs draw unselected: mediumText
                // text, mono1 tint, and both eventsLayout and eventsTagsLayout GONE.
                boolean isOffersTab = tab == OfferCategory.Offers;
                boolean isEventsTab = tab == OfferCategory.Events;
                if (tabFlags != 0L) {
                    if (isOffersTab) {
                        dirtyFlags |= 0x400000L | 0x1000000000L | 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x200000L | 0x800000000L | 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x60004L) != 0L) {
                    if (isEventsTab) {
                        dirtyFlags |= 0x4000000L | 0x10000000L | 0x40000000L;
                    } else {
                        dirtyFlags |= 0x2000000L | 0x8000000L | 0x20000000L;
                    }
                }
                // Colors are resolved through subtitleTextView and footerTextView only for their
                // context. The selected tab gets colorPrimary text on a white tint, and the other
                // gets mediumText on mono1.
                offersTextColor = isOffersTab ? ViewDataBinding.getColorFromResource(subtitleTextView, R.color.colorPrimary)
                        : ViewDataBinding.getColorFromResource(subtitleTextView, R.color.mediumText);
                // offersVisibility is applied to eventsTagsLayout and eventsVisibility to
                // eventsLayout further down, so exactly one of them is shown once a tab is set.
                offersVisibility = isOffersTab ? View.VISIBLE : View.GONE;
                offersTabTint = ViewDataBinding.getColorFromResource(subtitleTextView, isOffersTab ? R.color.white : R.color.mono1);
                eventsVisibility = isEventsTab ? View.VISIBLE : View.GONE;
                if (isEventsTab) {
                    eventsTabTint = ViewDataBinding.getColorFromResource(footerTextView, R.color.white);
                } else {
                    eventsTabTint = ViewDataBinding.getColorFromResource(footerTextView, R.color.mono1);
                }
                eventsTextColor = ViewDataBinding.getColorFromResource(footerTextView,
                        isEventsTab ? R.color.colorPrimary : R.color.mediumText);
            } else {
                // These zeros are never applied, since the apply block uses the same 0x60004 mask
                // that was just found unset.
                eventsTabTint = 0;
                eventsTextColor = 0;
                offersTextColor = 0;
                offersVisibility = 0;
                offersTabTint = 0;
                eventsVisibility = 0;
            }
            // Slot 3 controls the visibility of firstOfferView and linksTitle, separately from
            // slot 4, which fills firstOfferView.
            long loadingFlags = dirtyFlags & 0x60008L;
            if (loadingFlags != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getOfferGiveawayVisible();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(3, data);
                // safeUnbox turns a null value or a missing LiveData into false, so in that case
                // firstOfferView and linksTitle stay VISIBLE; only a true value hides them.
                boolean loading = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (loadingFlags != 0L) {
                    dirtyFlags |= loading ? 0x100000000L : 0x80000000L;
                }
                loadingVisibility = loading ? View.GONE : View.VISIBLE;
            } else {
                loadingVisibility = 0;
            }
            // Slot 4 supplies the offer bound into firstOfferView.
            if ((dirtyFlags & 0x60010L) != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getOfferGiveaway();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(4, data);
                if (data != null) {
                    featuredOffer = (OfferItem) data.getValue();
                } else {
                    featuredOffer = null;
                }
            } else {
                featuredOffer = null;
            }
            // Slot 5 supplies the offer bound into fourthOfferView.
            if ((dirtyFlags & 0x60020L) != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getSummerOffers();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(5, data);
                if (data != null) {
                    secondOffer = (OfferItem) data.getValue();
                } else {
                    secondOffer = null;
                }
            } else {
                secondOffer = null;
            }
            // The wider mask 0x70040 also fires on a listener change so that populateLinks gets
            // the list, while visibility is recomputed only under 0x60040. With only 0x10000 set,
            // links is read but linksVisibility stays 0 and is not applied.
            if ((dirtyFlags & 0x70040L) != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getOffersQuickLinks();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(6, data);
                if (data != null) {
                    links = (List<Link>) data.getValue();
                } else {
                    links = null;
                }
                long linksFlags = dirtyFlags & 0x60040L;
                if (linksFlags != 0L) {
                    // A null list counts as size 0, so a null or empty list hides both topLayout
                    // and priceTextView.
                    boolean noLinks = (links != null ? links.size() : 0) == 0;
                    if (linksFlags != 0L) {
                        dirtyFlags |= noLinks ? 0x4000000000L : 0x2000000000L;
                    }
                    linksVisibility = noLinks ? View.GONE : View.VISIBLE;
                } else {
                    linksVisibility = 0;
                }
            } else {
                links = null;
                linksVisibility = 0;
            }
            // Slot 7 supplies the strings that fill linksRecycler and decide whether
            // secondOfferTitle is shown.
            long tagsFlags = dirtyFlags & 0x60080L;
            if (tagsFlags != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getFreebieImages();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(7, data);
                if (data != null) {
                    tags = (List<String>) data.getValue();
                } else {
                    tags = null;
                }
                // Null counts as zero entries, so secondOfferTitle is hidden unless at least one
                // string is present.
                boolean hasTags = (tags != null ? tags.size() : 0) > 0;
                if (tagsFlags != 0L) {
                    dirtyFlags |= hasTags ? 0x1000000L : 0x800000L;
                }
                tagsVisibility = hasTags ? View.VISIBLE : View.GONE;
            } else {
                tags = null;
                tagsVisibility = 0;
            }
            // Same split as the quick links above: 0x70100 covers the list for bottomLayout, and
            // 0x60100 covers the visibility of bottomLayout and headerTextView.
            if ((dirtyFlags & 0x70100L) != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getEventsQuickLinks();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(8, data);
                if (data != null) {
                    otherLinks = (List<Link>) data.getValue();
                } else {
                    otherLinks = null;
                }
                long otherLinksFlags = dirtyFlags & 0x60100L;
                if (otherLinksFlags != 0L) {
                    boolean noOtherLinks = (otherLinks != null ? otherLinks.size() : 0) == 0;
                    if (otherLinksFlags != 0L) {
                        dirtyFlags |= noOtherLinks ? 0x400000000000L : 0x200000000000L;
                    }
                    otherLinksVisibility = noOtherLinks ? View.GONE : View.VISIBLE;
                } else {
                    otherLinksVisibility = 0;
                }
            } else {
                otherLinks = null;
                otherLinksVisibility = 0;
            }
            long thirdOfferFlags = dirtyFlags & 0x60200L;
            if (thirdOfferFlags != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getFreebie();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(9, data);
                if (data != null) {
                    thirdOffer = (OfferItem) data.getValue();
                } else {
                    thirdOffer = null;
                }
                // The offer's presence decides visibility: a null value hides firstOfferTitle and
                // seventhOfferView, and any non-null value shows them.
                boolean noThirdOffer = thirdOffer == null;
                if (thirdOfferFlags != 0L) {
                    dirtyFlags |= noThirdOffer ? 0x40000000000L : 0x20000000000L;
                }
                thirdOfferVisibility = noThirdOffer ? View.GONE : View.VISIBLE;
            } else {
                thirdOffer = null;
                thirdOfferVisibility = 0;
            }
            long fourthOfferFlags = dirtyFlags & 0x60400L;
            if (fourthOfferFlags != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getRaffle();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(10, data);
                if (data != null) {
                    fourthOffer = (OfferItem) data.getValue();
                } else {
                    fourthOffer = null;
                }
                // The same presence rule applies to this offer, which drives thirdOfferTitle and
                // sixthOfferView.
                boolean noFourthOffer = fourthOffer == null;
                if (fourthOfferFlags != 0L) {
                    dirtyFlags |= noFourthOffer ? 0x100000000000L : 0x80000000000L;
                }
                fourthOfferVisibility = noFourthOffer ? View.GONE : View.VISIBLE;
            } else {
                fourthOffer = null;
                fourthOfferVisibility = 0;
            }
            // Slot 11 supplies the offer bound into secondOfferView, while slot 15 decides that
            // view's visibility.
            if ((dirtyFlags & 0x60800L) != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getEventGiveaway();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(11, data);
                if (data != null) {
                    fifthOffer = (OfferItem) data.getValue();
                } else {
                    fifthOffer = null;
                }
            } else {
                fifthOffer = null;
            }
            long stringsFlags = dirtyFlags & 0x61000L;
            if (stringsFlags != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getRaffleImages();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(12, data);
                if (data != null) {
                    strings = (List<String>) data.getValue();
                } else {
                    strings = null;
                }
                // One or more entries show tagsTitle; a null or empty list hides it.
                boolean hasStrings = (strings != null ? strings.size() : 0) > 0;
                if (stringsFlags != 0L) {
                    dirtyFlags |= hasStrings ? 0x100000L : 0x80000L;
                }
                stringsVisibility = hasStrings ? View.VISIBLE : View.GONE;
            } else {
                strings = null;
                stringsVisibility = 0;
            }
            // Slot 13 supplies the offer bound into thirdOfferView, which has no visibility rule
            // of its own here.
            if ((dirtyFlags & 0x62000L) != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getEventPromos();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(13, data);
                if (data != null) {
                    sixthOffer = (OfferItem) data.getValue();
                } else {
                    sixthOffer = null;
                }
            } else {
                sixthOffer = null;
            }
            // The string read here goes to loadImageWithRadius for coverImageView with a radius of
            // 0.
            if ((dirtyFlags & 0x64000L) != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getUserImage();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(14, data);
                if (data != null) {
                    title = (String) data.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            long fifthOfferHiddenFlags = dirtyFlags & 0x68000L;
            if (fifthOfferHiddenFlags != 0L) {
                LiveData data;
                if (OffersViewModel != null) {
                    data = OffersViewModel.getEventGiveawayVisible();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(15, data);
                // As with slot 3, null unboxes to false. A true value hides secondOfferView and
                // featuredLabel, and false shows them.
                boolean fifthOfferHidden = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (fifthOfferHiddenFlags != 0L) {
                    dirtyFlags |= fifthOfferHidden ? 0x400000000L : 0x200000000L;
                }
                fifthOfferVisibility = fifthOfferHidden ? View.GONE : View.VISIBLE;
            } else {
                fifthOfferVisibility = 0;
            }
        } else {
            // No bit in 0x7ffff is set, so these defaults exist only to satisfy definite
            // assignment, and no view is touched on this path.
            links = null;
            loadingVisibility = 0;
            fifthOfferVisibility = 0;
            fifthOffer = null;
            otherLinksVisibility = 0;
            otherLinks = null;
            sixthOffer = null;
            featuredOffer = null;
            linksVisibility = 0;
            offersTextColor = 0;
            eventsVisibility = 0;
            offersTabTint = 0;
            eventsTabTint = 0;
            offersVisibility = 0;
            eventsTextColor = 0;
            backgroundUrl = null;
            offers = null;
            thirdOfferVisibility = 0;
            thirdOffer = null;
            tagsVisibility = 0;
            tags = null;
            fourthOfferVisibility = 0;
            fourthOffer = null;
            stringsVisibility = 0;
            strings = null;
            title = null;
            secondOffer = null;
            firstOffer = null;
        }

        // Each apply block reuses the mask under which its value was computed, so a value reaches
        // the views only on a pass that computed it.
        if ((dirtyFlags & 0x60040L) != 0L) {
            this.topLayout.setVisibility(linksVisibility);
            this.priceTextView.setVisibility(linksVisibility);
        }
        if ((dirtyFlags & 0x70040L) != 0L) {
            // Rebuilds the link rows in topLayout from links, with the listener as click target.
            // It runs under 0x70040, so a new listener alone is enough to trigger it.
            LinkBindingKt.populateLinks(topLayout, links, OfferUiModel);
        }
        if ((dirtyFlags & 0x60008L) != 0L) {
            this.firstOfferView.setVisibility(loadingVisibility);
            this.linksTitle.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x60010L) != 0L) {
            // Content and visibility of firstOfferView come from different slots, so either can
            // change without redoing the other.
            OfferBindingAdapter.bind(firstOfferView, featuredOffer, OffersViewModel);
        }
        if ((dirtyFlags & 0x68000L) != 0L) {
            this.secondOfferView.setVisibility(fifthOfferVisibility);
            this.featuredLabel.setVisibility(fifthOfferVisibility);
        }
        if ((dirtyFlags & 0x60800L) != 0L) {
            OfferBindingAdapter.bind(this.secondOfferView, fifthOffer, OffersViewModel);
        }
        if ((dirtyFlags & 0x60100L) != 0L) {
            this.bottomLayout.setVisibility(otherLinksVisibility);
            this.headerTextView.setVisibility(otherLinksVisibility);
        }
        if ((dirtyFlags & 0x70100L) != 0L) {
            LinkBindingKt.populateLinks(bottomLayout, otherLinks, OfferUiModel);
        }
        if ((dirtyFlags & 0x62000L) != 0L) {
            OfferBindingAdapter.bind(thirdOfferView, sixthOffer, OffersViewModel);
        }
        // Tab styling treats subtitleTextView as the offers tab and footerTextView as the events
        // tab, matching the click listeners wired below.
        if ((dirtyFlags & 0x60004L) != 0L) {
            this.subtitleTextView.setTextColor(offersTextColor);
            ViewCompat.setBackgroundTintList(subtitleTextView, Converters.convertColorToColorStateList(offersTabTint));
            this.eventsLayout.setVisibility(eventsVisibility);
            this.eventsTagsLayout.setVisibility(offersVisibility);
            this.footerTextView.setTextColor(eventsTextColor);
            ViewCompat.setBackgroundTintList(footerTextView, Converters.convertColorToColorStateList(eventsTabTint));
        }
        // The click listeners are set only when bit 0x40000 is present, that is, on a pass after
        // invalidateAll; they are final, so reapplying them is harmless.
        if ((dirtyFlags & 0x40000L) != 0L) {
            this.subtitleTextView.setOnClickListener(offersClickListener);
            this.footerTextView.setOnClickListener(eventsClickListener);
        }
        if ((dirtyFlags & 0x60000L) != 0L) {
            // Draws eventsContainer with a corner radius of 20, using the color key read from the
            // view model.
            ConstraintBackgroundKt.setRoundedCornerBackground(this.eventsContainer, 20.0F, backgroundUrl);
        }
        if ((dirtyFlags & 0x60001L) != 0L) {
            // Hands the summer offers list and the view model to the adapter behind
            // featuredLinksList; a null list is passed through as is.
            LinkListBindingAdapter.bindItems(this.featuredLinksList, offers, OffersViewModel);
        }
        if ((dirtyFlags & 0x60200L) != 0L) {
            this.firstOfferTitle.setVisibility(thirdOfferVisibility);
            this.seventhOfferView.setVisibility(thirdOfferVisibility);
            OfferBindingAdapter.bind(seventhOfferView, thirdOffer, OffersViewModel);
        }
        if ((dirtyFlags & 0x60080L) != 0L) {
            this.secondOfferTitle.setVisibility(tagsVisibility);
            // linksRecycler is filled even when secondOfferTitle is hidden, because only the
            // title's visibility depends on the list size.
            LinkBindings.setLinks(linksRecycler, tags, 6);
        }
        if ((dirtyFlags & 0x60400L) != 0L) {
            this.thirdOfferTitle.setVisibility(fourthOfferVisibility);
            this.sixthOfferView.setVisibility(fourthOfferVisibility);
            OfferBindingAdapter.bind(sixthOfferView, fourthOffer, OffersViewModel);
        }
        if ((dirtyFlags & 0x61000L) != 0L) {
            this.tagsTitle.setVisibility(stringsVisibility);
            // tagsRecycler is filled from the raffle image list, and tagsTitle alone is hidden
            // when that list is null or empty.
            LinkBindings.setLinks(tagsRecycler, strings, 6);
        }
        if ((dirtyFlags & 0x64000L) != 0L) {
            // Loads the image for coverImageView from the string in slot 14 each time that slot,
            // the model or full invalidation is flagged.
            ImageViewBindingKt.loadImageWithRadius(coverImageView, title, 0.0F);
        }
        if ((dirtyFlags & 0x60020L) != 0L) {
            OfferBindingAdapter.bind(fourthOfferView, secondOffer, OffersViewModel);
        }
        if ((dirtyFlags & 0x60002L) != 0L) {
            OfferBindingAdapter.bind(fifthOfferView, firstOffer, OffersViewModel);
        }
    }

    // 1: offers tab clicked, 2: events tab clicked
    @Override
    public final void onClick(int sourceView, android.view.View callbackArg_0) {
        // sourceView is the id given to each ClickHandler. A null view model, as before
        // setOffersViewModel is called, makes the click do nothing.
        if (sourceView == 1) {
            LanroNiaViewModel OffersViewModel = this.offersViewModel;
            if (OffersViewModel != null) {
                OffersViewModel.selectOffers();
            }
        }
        else if (sourceView == 2) {
            LanroNiaViewModel OffersViewModel = this.offersViewModel;
            if (OffersViewModel != null) {
                OffersViewModel.selectEvents();
            }
        }
    }
}
