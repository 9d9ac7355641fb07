/*
 * Binds a tabbed offers screen to a LanroNiaViewModel and a LinkSelectListener: three tab layouts,
 * single offer cards, link rows, label lists and item lists. It observes 22 LiveData values from
 * the view model, each under a local field id n whose change sets bit 1<<n in mDirtyFlags; the
 * listener, the view model and a full invalidation use bits 22, 23 and 24. executeBindings takes
 * and clears the flags, re-reads and re-registers each LiveData whose bit, the view-model bit or
 * the full bit is set, derives visibilities and tab colors, then pushes results to views through
 * OfferBindingAdapter, LinkBindingKt, LinkBindings and LinkListBindingAdapter. Tab and home clicks
 * route back through onClick to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LinkBindingKt;
import app.binding.LinkSelectListener;
import callback.ClickHandler;
import lists.LinkBindings;
import app.offeritem.OfferBindingAdapter;
import app.offerlist.LinkListBindingAdapter;
import app.lanronia.OfferCategory;
import app.lanronia.LanroNiaViewModel;
import com.raldalix.data.models.Link;
import com.raldalix.data.models.OfferItem;
import com.raldalix.data.models.SummerOfferExternal;
import com.raldalix.support.customviews.offerItem.OfferItemView;

import java.util.List;

public class FragmentLifestyleBinding
  extends OfferItemsBinding
  implements ClickHandler.Listener
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // One bit per observed LiveData or variable that needs rebinding.
  private long mDirtyFlags = -1L;
  /**
   * Reset to 0 together with mDirtyFlags in invalidateAll and executeBindings; hasPendingBindings
   * reports work while either is nonzero, so the initial -1 counts as pending until the
   * constructor's invalidateAll.
   */
  private long mPendingFlags = -1L;
  private final ConstraintLayout rootLayout;
  /**
   * Shown only while getFreshersVisible holds true.
   */
  private final CardView bannerCardView;
  private final TextView externalOffersTitleTextView;
  /**
   * Receives the getFreshersGiveaways list; only its title's visibility is set in this class, not
   * its own.
   */
  private final RecyclerView externalOffersRecyclerView;
  private final TextView freshersThirdOfferTitleTextView;
  /**
   * One of three tab content containers: exactly one of offersLayout, eventsLayout and
   * freshersLayout is VISIBLE for a selected tab, and none when the tab value is null.
   */
  private final LinearLayout offersLayout;
  private final TextView offersFirstOfferTitleTextView;
  private final TextView offersFirstLabelsTitleTextView;
  private final RecyclerView offersFirstLabelsRecyclerView;
  private final TextView offersSecondOfferTitleTextView;
  private final TextView offersSecondLabelsTitleTextView;
  private final RecyclerView offersSecondLabelsRecyclerView;
  private final RecyclerView offersListRecyclerView;
  private final RecyclerView moreOffersRecyclerView;
  private final TextView offersFourthOfferTitleTextView;
  private final LinearLayout eventsLayout;
  private final TextView eventsFirstOfferTitleTextView;
  private final TextView eventsLabelsTitleTextView;
  private final RecyclerView eventsLabelsRecyclerView;
  private final LinearLayout freshersLayout;
  private final TextView freshersFirstOfferTitleTextView;
  private final TextView freshersSecondOfferTitleTextView;
  /**
   * Created once in the constructor and attached only on a full rebind; 127 goes on the freshers
   * tab with source id 2, 128 on the offers tab with 1, and 129 on the home button with 3.
   */
  private final View.OnClickListener mCallback127;
  private final View.OnClickListener mCallback129;
  private final View.OnClickListener mCallback128;
  
  static
  {
    // Views with ids but no binding expressions get slots 40–49 of the 50-slot bindings array;
    // lower slots are views located by their binding tags.
    sViewsWithIds.put(com.raldalix.freehour.R.id.headerView, 40);
    sViewsWithIds.put(com.raldalix.freehour.R.id.titleTextView, 41);
    sViewsWithIds.put(com.raldalix.freehour.R.id.instagramButton, 42);
    sViewsWithIds.put(com.raldalix.freehour.R.id.tabsLinearLayout, 43);
    sViewsWithIds.put(com.raldalix.freehour.R.id.cloudigoButton, 44);
    sViewsWithIds.put(com.raldalix.freehour.R.id.track_icon_item_1, 45);
    sViewsWithIds.put(com.raldalix.freehour.R.id.arrow_track_item_1, 46);
    sViewsWithIds.put(com.raldalix.freehour.R.id.fhEventsButton, 47);
    sViewsWithIds.put(com.raldalix.freehour.R.id.events_track_icon_item_1, 48);
    sViewsWithIds.put(com.raldalix.freehour.R.id.events_arrow_track_item_1, 49);
  }
  
  public FragmentLifestyleBinding(DataBindingComponent bindingComponent, View root)
  {
    // The 50 slots cover indexes 0–49, all of which the private constructor reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
  }
  
  /**
   * Each onChange method sets its bit only for fieldId 0, a whole-value LiveData change, and
   * returning true lets the base class request a rebind. This one is local field 2,
   * getTapChallenge, so bit 0x4 is 1<<2.
   */
  private boolean onChangeFreshersThirdOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 8, getEventGiveaway; bit 0x100 rebinds the card's content only, since its
   * visibility follows field 5.
   */
  private boolean onChangeFreshersFirstOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 15, getOfferGiveaway; bit 0x8000 rebinds the card whose visibility is driven by
   * field 21.
   */
  private boolean onChangeOffersFourthOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 12, getEventsQuickLinks; bit 0x1000 refreshes both the events and the freshers
   * link layouts.
   */
  private boolean onChangeCommonLinks(MutableLiveData<List<Link>> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 18, getFreshersFreebie, whose value is bound into eventsThirdOfferView.
   */
  private boolean onChangeEventsThirdOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 13, getEventOffers; bit 0x2000 recomputes the card's visibility and rebinds it.
   */
  private boolean onChangeEventsFirstOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 6, getOffersList, whose list feeds moreOffersRecyclerView.
   */
  private boolean onChangeMoreOffers(MutableLiveData<List<OfferItem>> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 14, getRaffle; bit 0x4000 reapplies visibility to the card and its title.
   */
  private boolean onChangeOffersSecondOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 7, getFreebie; bit 0x80.
   */
  private boolean onChangeOffersFirstOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 19, getFreshersGiveaways; bit 0x80000.
   */
  private boolean onChangeExternalOffers(MutableLiveData<List<SummerOfferExternal>> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x80000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 5, getEventGiveawayVisible; bit 0x20 reapplies visibility to the freshers first
   * card and its title.
   */
  private boolean onChangeFreshersFirstOfferHidden(MutableLiveData<Boolean> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 21, getOfferGiveawayVisible; bit 0x200000.
   */
  private boolean onChangeOffersFourthOfferHidden(MutableLiveData<Boolean> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x200000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 10, getOffersQuickLinks; bit 0x400.
   */
  private boolean onChangeOfferLinks(MutableLiveData<List<Link>> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x400L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 16, getRaffleImages; bit 0x10000.
   */
  private boolean onChangeOffersSecondLabels(MutableLiveData<List<String>> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 0, getFreebieImages; bit 1.
   */
  private boolean onChangeOffersFirstLabels(MutableLiveData<List<String>> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 11, getOtherImages; bit 0x800.
   */
  private boolean onChangeEventsLabels(MutableLiveData<List<String>> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x800L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 4, getSelectedTab; bit 0x10 recomputes all three layout visibilities and both tab
   * color pairs.
   */
  private boolean onChangeSelectedCategory(MutableLiveData<OfferCategory> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 20, getFreshersVisible; bit 0x100000 reapplies the banner's visibility.
   */
  private boolean onChangeBannerVisible(MutableLiveData<Boolean> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x100000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 17, getSummerOffersList; bit 0x20000.
   */
  private boolean onChangeOffersList(MutableLiveData<List<OfferItem>> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20000L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 9, getSummerOffers; bit 0x200.
   */
  private boolean onChangeOffersThirdOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x200L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 3, getEventPromos; bit 8.
   */
  private boolean onChangeEventsSecondOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 8L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 1, getFreshersStands; bit 2.
   */
  private boolean onChangeFreshersSecondOffer(MutableLiveData<OfferItem> liveData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // 5 and 8 are the ids the two setters pass to notifyPropertyChanged; any other id returns
    // false, and a value of the wrong type throws ClassCastException.
    if (5 == variableId) {
      setColorHandler((LinkSelectListener) variable);
    } else {
      if (8 != variableId) {
        return false;
      }
      setOfferHandler((LanroNiaViewModel) variable);
    }
    return true;
  }
  
  @Override
  public void setColorHandler(LinkSelectListener listener)
  {
    // Bit 0x400000 lies only in masks 0x1c00400 and 0x1c01000, so a new listener repopulates the
    // three link layouts and leaves every other view alone.
    linkSelectListener = listener;
    synchronized (this) {
      mDirtyFlags |= 0x400000L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  
  @Override
  public void setOfferHandler(LanroNiaViewModel model)
  {
    // Bit 0x800000 lies in every data mask, so a new view model re-reads and re-registers all 22
    // LiveData and rebinds every data-driven view.
    viewModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x800000L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  
  public void invalidateAll()
  {
    synchronized (this) {
      // Only bit 24 is set; every per-view mask includes it, so the next pass rebuilds all views,
      // and the click listeners, gated by 0x1000000 alone, are attached.
      mDirtyFlags = 16777216L;
      mPendingFlags = 0L;
    }
    requestRebind();
  }
  
  @Override
  public final void onClick(int sourceId, View view)
  {
    // Source 1 selects the offers tab, 2 the freshers tab and 3 goes home; other ids are ignored.
    // The view model is read at click time, so a click with no model set does nothing.
    if (sourceId != 1) {
      if (sourceId != 2) {
        if (sourceId == 3) {
          LanroNiaViewModel model = viewModel;
          if (model != null) {
            model.navigateHome();
          }
        }
      } else {
        LanroNiaViewModel model = viewModel;
        if (model != null) {
          model.selectFreshers();
        }
      }
    } else {
      LanroNiaViewModel model = viewModel;
      if (model != null) {
        model.selectOffers();
      }
    }
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing under the lock means changes posted during this pass set new bits and
      // schedule another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
      mPendingFlags = 0L;
    }
    // Read once into locals so the whole pass uses one listener and one model.
    LinkSelectListener listener = linkSelectListener;
    LanroNiaViewModel model = viewModel;
    OfferItem freshersThirdOffer;
    int freshersTabBackgroundColor;
    int offersTabBackgroundColor;
    int offersLayoutVisibility;
    OfferItem freshersSecondOffer;
    List offersFirstLabels;
    OfferItem eventsSecondOffer;
    int freshersTabTextColor;
    int freshersThirdOfferVisibility;
    int offersFourthOfferVisibility;
    List externalOffers;
    OfferItem offersFirstOffer;
    int offersFirstLabelsVisibility;
    int freshersLayoutVisibility;
    int freshersFirstOfferVisibility;
    int offersTabTextColor;
    List moreOffers;
    int eventsLayoutVisibility;
    OfferItem offersThirdOffer;
    List eventsLabels;
    List offerLinks;
    int offerLinksVisibility;
    int eventsLabelsVisibility;
    OfferItem offersSecondOffer;
    List commonLinks;
    int commonLinksVisibility;
    OfferItem eventsFirstOffer;
    OfferItem offersFourthOffer;
    OfferItem freshersFirstOffer;
    List offersSecondLabels;
    List offersList;
    int offersSecondLabelsVisibility;
    int externalOffersVisibility;
    int bannerVisibility;
    OfferItem eventsThirdOffer;
    int offersFirstOfferVisibility;
    int freshersSecondOfferVisibility;
    int offersSecondOfferVisibility;
    int eventsFirstOfferVisibility;
    // 0x1ffffff covers bits 0–24; when none is set, the else branch fills defaults and every later
    // mask test fails, so no view is touched.
    if ((0x1ffffffL & dirtyFlags) != 0L) {
      // Each mask is this field's own bit ORed with 0x1800000, the view-model bit plus the
      // full-rebind bit; here 0x1800001 uses bit 0.
      long offersFirstLabelsDirty = dirtyFlags & 0x1800001L;
      if (offersFirstLabelsDirty != 0L) {
        LiveData liveData = model != null ? model.getFreebieImages() : null;
        // Registering under id 0 routes later changes to case 0 of onFieldChange; a null LiveData
        // removes the earlier registration, so a replaced view model stops triggering rebinds.
        updateLiveDataRegistration(0, liveData);
        if (liveData != null) {
          offersFirstLabels = (List) liveData.getValue();
        } else {
          offersFirstLabels = null;
        }
        // Null and empty lists both count as size 0: a two-item list gives VISIBLE, an empty or
        // missing one GONE for the title.
        boolean hasOffersFirstLabels = (offersFirstLabels != null ? offersFirstLabels.size() : 0) > 0;
        if (offersFirstLabelsDirty != 0L) {
          dirtyFlags |= hasOffersFirstLabels ? 4294967296L : 2147483648L;
        }
        if (hasOffersFirstLabels) {
          offersFirstLabelsVisibility = 0;
        } else {
          offersFirstLabelsVisibility = 8;
        }
      } else {
        offersFirstLabelsVisibility = 0;
        offersFirstLabels = null;
      }
      long freshersSecondOfferDirty = dirtyFlags & 0x1800002L;
      if (freshersSecondOfferDirty != 0L) {
        LiveData liveData = model != null ? model.getFreshersStands() : null;
        updateLiveDataRegistration(1, liveData);
        if (liveData != null) {
          freshersSecondOffer = (OfferItem) liveData.getValue();
        } else {
          freshersSecondOffer = null;
        }
        // The card and its title share this visibility at the apply step; a missing offer hides
        // both.
        boolean noFreshersSecondOffer = freshersSecondOffer == null;
        if (freshersSecondOfferDirty != 0L) {
          dirtyFlags |= noFreshersSecondOffer ? 1099511627776L : 549755813888L;
        }
        if (noFreshersSecondOffer) {
          freshersSecondOfferVisibility = 8;
        } else {
          freshersSecondOfferVisibility = 0;
        }
      } else {
        freshersSecondOffer = null;
        freshersSecondOfferVisibility = 0;
      }
      long freshersThirdOfferDirty = dirtyFlags & 0x1800004L;
      if (freshersThirdOfferDirty != 0L) {
        LiveData liveData = model != null ? model.getTapChallenge() : null;
        updateLiveDataRegistration(2, liveData);
        if (liveData != null) {
          freshersThirdOffer = (OfferItem) liveData.getValue();
        } else {
          freshersThirdOffer = null;
        }
        boolean noFreshersThirdOffer = freshersThirdOffer == null;
        if (freshersThirdOfferDirty != 0L) {
          dirtyFlags |= noFreshersThirdOffer ? 70368744177664L : 35184372088832L;
        }
        if (noFreshersThirdOffer) {
          freshersThirdOfferVisibility = 8;
        } else {
          freshersThirdOfferVisibility = 0;
        }
      } else {
        freshersThirdOffer = null;
        freshersThirdOfferVisibility = 0;
      }
      // No visibility is derived here; the card is bound with whatever value, including null, the
      // LiveData holds.
      if ((dirtyFlags & 0x1800008L) != 0L) {
        LiveData liveData = model != null ? model.getEventPromos() : null;
        updateLiveDataRegistration(3, liveData);
        if (liveData != null) {
          eventsSecondOffer = (OfferItem) liveData.getValue();
        } else {
          eventsSecondOffer = null;
        }
      } else {
        eventsSecondOffer = null;
      }
      long selectedCategoryDirty = dirtyFlags & 0x1800010L;
      if (selectedCategoryDirty != 0L) {
        LiveData liveData = model != null ? model.getSelectedTab() : null;
        updateLiveDataRegistration(4, liveData);
        OfferCategory category;
        if (liveData != null) {
          category = (OfferCategory) liveData.getValue();
        } else {
          category = null;
        }
        // Comparison is by enum identity; a null tab value makes all three false, hiding every tab
        // layout and painting both tabs as unselected.
        boolean freshersSelected = category == OfferCategory.Freshers;
        boolean offersSelected = category == OfferCategory.Offers;
        boolean eventsSelected = category == OfferCategory.Events;
        if (selectedCategoryDirty != 0L) {
          long flagsWithBranch;
          long branchFlag;
          if (freshersSelected) {
            flagsWithBranch = dirtyFlags | 0x4000000000L | 0x100000000000L;
            branchFlag = 18014398509481984L;
          } else {
            flagsWithBranch = dirtyFlags | 0x2000000000L | 0x80000000000L;
            branchFlag = 9007199254740992L;
          }
          dirtyFlags = flagsWithBranch | branchFlag;
        }
        if ((dirtyFlags & 0x1800010L) != 0L) {
          long flagsWithBranch;
          long branchFlag;
          if (offersSelected) {
            flagsWithBranch = dirtyFlags | 0x40000000000L | 0x1000000000000L;
            branchFlag = 72057594037927936L;
          } else {
            flagsWithBranch = dirtyFlags | 0x20000000000L | 0x800000000000L;
            branchFlag = 36028797018963968L;
          }
          dirtyFlags = flagsWithBranch | branchFlag;
        }
        if ((dirtyFlags & 0x1800010L) != 0L) {
          dirtyFlags |= eventsSelected ? 68719476736L : 34359738368L;
        }
        // A selected tab gets white text on colorPrimary and an unselected one mediumText on
        // mono1, each resolved against that tab view's context. The events tab gets no colors
        // here, only its layout visibility.
        freshersTabTextColor = ViewDataBinding.getColorFromResource(freshersTabTextView,
            freshersSelected ? com.raldalix.freehour.R.color.white : com.raldalix.freehour.R.color.mediumText);
        freshersLayoutVisibility = freshersSelected ? View.VISIBLE : View.GONE;
        if (freshersSelected) {
          freshersTabBackgroundColor = ViewDataBinding.getColorFromResource(freshersTabTextView, com.raldalix.freehour.R.color.colorPrimary);
        } else {
          freshersTabBackgroundColor = ViewDataBinding.getColorFromResource(freshersTabTextView, com.raldalix.freehour.R.color.mono1);
        }
        offersTabBackgroundColor = ViewDataBinding.getColorFromResource(offersTabTextView,
            offersSelected ? com.raldalix.freehour.R.color.colorPrimary : com.raldalix.freehour.R.color.mono1);
        if (offersSelected) {
          offersTabTextColor = ViewDataBinding.getColorFromResource(offersTabTextView, com.raldalix.freehour.R.color.white);
        } else {
          offersTabTextColor = ViewDataBinding.getColorFromResource(offersTabTextView, com.raldalix.freehour.R.color.mediumText);
        }
        offersLayoutVisibility = offersSelected ? View.VISIBLE : View.GONE;
        eventsLayoutVisibility = eventsSelected ? View.VISIBLE : View.GONE;
      } else {
        offersTabTextColor = 0;
        offersTabBackgroundColor = 0;
        eventsLayoutVisibility = 0;
        offersLayoutVisibility = 0;
        freshersTabTextColor = 0;
        freshersLayoutVisibility = 0;
        freshersTabBackgroundColor = 0;
      }
      long freshersFirstOfferHiddenDirty = dirtyFlags & 0x1800020L;
      if (freshersFirstOfferHiddenDirty != 0L) {
        LiveData liveData = model != null ? model.getEventGiveawayVisible() : null;
        updateLiveDataRegistration(5, liveData);
        // safeUnbox turns a null Boolean into false, so before a value arrives the freshers first
        // card and title stay VISIBLE; true hides them.
        boolean freshersFirstOfferHidden = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (freshersFirstOfferHiddenDirty != 0L) {
          dirtyFlags |= freshersFirstOfferHidden ? 1125899906842624L : 562949953421312L;
        }
        if (freshersFirstOfferHidden) {
          freshersFirstOfferVisibility = 8;
        } else {
          freshersFirstOfferVisibility = 0;
        }
      } else {
        freshersFirstOfferVisibility = 0;
      }
      // The list goes straight to moreOffersRecyclerView without a visibility check.
      if ((dirtyFlags & 0x1800040L) != 0L) {
        LiveData liveData = model != null ? model.getOffersList() : null;
        updateLiveDataRegistration(6, liveData);
        if (liveData != null) {
          moreOffers = (List) liveData.getValue();
        } else {
          moreOffers = null;
        }
      } else {
        moreOffers = null;
      }
      long offersFirstOfferDirty = dirtyFlags & 0x1800080L;
      if (offersFirstOfferDirty != 0L) {
        LiveData liveData = model != null ? model.getFreebie() : null;
        updateLiveDataRegistration(7, liveData);
        if (liveData != null) {
          offersFirstOffer = (OfferItem) liveData.getValue();
        } else {
          offersFirstOffer = null;
        }
        boolean noOffersFirstOffer = offersFirstOffer == null;
        if (offersFirstOfferDirty != 0L) {
          dirtyFlags |= noOffersFirstOffer ? 1152921504606846976L : 576460752303423488L;
        }
        if (noOffersFirstOffer) {
          offersFirstOfferVisibility = 8;
        } else {
          offersFirstOfferVisibility = 0;
        }
      } else {
        offersFirstOffer = null;
        offersFirstOfferVisibility = 0;
      }
      // This card's visibility does not follow whether the offer is null; it follows field 5's
      // Boolean instead.
      if ((dirtyFlags & 0x1800100L) != 0L) {
        LiveData liveData = model != null ? model.getEventGiveaway() : null;
        updateLiveDataRegistration(8, liveData);
        if (liveData != null) {
          freshersFirstOffer = (OfferItem) liveData.getValue();
        } else {
          freshersFirstOffer = null;
        }
      } else {
        freshersFirstOffer = null;
      }
      // Bound into offersThirdOfferView with no visibility of its own.
      if ((dirtyFlags & 0x1800200L) != 0L) {
        LiveData liveData = model != null ? model.getSummerOffers() : null;
        updateLiveDataRegistration(9, liveData);
        if (liveData != null) {
          offersThirdOffer = (OfferItem) liveData.getValue();
        } else {
          offersThirdOffer = null;
        }
      } else {
        offersThirdOffer = null;
      }
      // The mask adds the listener bit 0x400000 because populateLinks needs the list again when
      // only the listener changes; visibility is recomputed under the narrower 0x1800400, and a
      // listener-only pass leaves the views' visibility untouched.
      if ((dirtyFlags & 0x1c00400L) != 0L) {
        LiveData liveData = model != null ? model.getOffersQuickLinks() : null;
        updateLiveDataRegistration(10, liveData);
        if (liveData != null) {
          offerLinks = (List) liveData.getValue();
        } else {
          offerLinks = null;
        }
        long offerLinksDirty = dirtyFlags & 0x1800400L;
        if (offerLinksDirty != 0L) {
          // Null and empty both hide the layout and both titles; three links give size 3, not 0,
          // so VISIBLE.
          boolean noOfferLinks = (offerLinks != null ? offerLinks.size() : 0) == 0;
          if (offerLinksDirty != 0L) {
            dirtyFlags |= noOfferLinks ? 288230376151711744L : 144115188075855872L;
          }
          if (noOfferLinks) {
            offerLinksVisibility = 8;
          } else {
            offerLinksVisibility = 0;
          }
        } else {
          offerLinksVisibility = 0;
        }
      } else {
        offerLinks = null;
        offerLinksVisibility = 0;
      }
      long eventsLabelsDirty = dirtyFlags & 0x1800800L;
      if (eventsLabelsDirty != 0L) {
        LiveData liveData = model != null ? model.getOtherImages() : null;
        updateLiveDataRegistration(11, liveData);
        if (liveData != null) {
          eventsLabels = (List) liveData.getValue();
        } else {
          eventsLabels = null;
        }
        boolean hasEventsLabels = (eventsLabels != null ? eventsLabels.size() : 0) > 0;
        if (eventsLabelsDirty != 0L) {
          dirtyFlags |= hasEventsLabels ? 17179869184L : 8589934592L;
        }
        if (!hasEventsLabels) {
          eventsLabelsVisibility = 8;
        } else {
          eventsLabelsVisibility = 0;
        }
      } else {
        eventsLabels = null;
        eventsLabelsVisibility = 0;
      }
      // Same split as the offer links: a listener change repopulates rows, while only data, model
      // or full changes recompute the visibility shared by the events and freshers link layouts.
      if ((dirtyFlags & 0x1c01000L) != 0L) {
        LiveData liveData = model != null ? model.getEventsQuickLinks() : null;
        updateLiveDataRegistration(12, liveData);
        if (liveData != null) {
          commonLinks = (List) liveData.getValue();
        } else {
          commonLinks = null;
        }
        long commonLinksDirty = dirtyFlags & 0x1801000L;
        if (commonLinksDirty != 0L) {
          boolean noCommonLinks = (commonLinks != null ? commonLinks.size() : 0) == 0;
          if (commonLinksDirty != 0L && !noCommonLinks) {
            dirtyFlags |= 0x8000000000000000L;
          }
          if (noCommonLinks) {
            commonLinksVisibility = 8;
          } else {
            commonLinksVisibility = 0;
          }
        } else {
          commonLinksVisibility = 0;
        }
      } else {
        commonLinks = null;
        commonLinksVisibility = 0;
      }
      // A missing event offer hides the card and its title.
      long eventsFirstOfferDirty = dirtyFlags & 0x1802000L;
      if (eventsFirstOfferDirty != 0L) {
        LiveData liveData = model != null ? model.getEventOffers() : null;
        updateLiveDataRegistration(13, liveData);
        if (liveData != null) {
          eventsFirstOffer = (OfferItem) liveData.getValue();
        } else {
          eventsFirstOffer = null;
        }
        boolean noEventsFirstOffer = eventsFirstOffer == null;
        if (eventsFirstOfferDirty != 0L) {
          dirtyFlags |= noEventsFirstOffer ? 4611686018427387904L : 2305843009213693952L;
        }
        if (noEventsFirstOffer) {
          eventsFirstOfferVisibility = 8;
        } else {
          eventsFirstOfferVisibility = 0;
        }
      } else {
        eventsFirstOffer = null;
        eventsFirstOfferVisibility = 0;
      }
      // A null raffle offer hides the card and its title.
      if ((dirtyFlags & 0x1804000L) != 0L) {
        LiveData liveData = model != null ? model.getRaffle() : null;
        updateLiveDataRegistration(14, liveData);
        if (liveData != null) {
          offersSecondOffer = (OfferItem) liveData.getValue();
        } else {
          offersSecondOffer = null;
        }
        if (offersSecondOffer == null) {
          offersSecondOfferVisibility = 8;
        } else {
          offersSecondOfferVisibility = 0;
        }
      } else {
        offersSecondOffer = null;
        offersSecondOfferVisibility = 0;
      }
      // The card is bound here, while its visibility comes from getOfferGiveawayVisible under
      // field 21.
      if ((dirtyFlags & 0x1808000L) != 0L) {
        LiveData liveData = model != null ? model.getOfferGiveaway() : null;
        updateLiveDataRegistration(15, liveData);
        if (liveData != null) {
          offersFourthOffer = (OfferItem) liveData.getValue();
        } else {
          offersFourthOffer = null;
        }
      } else {
        offersFourthOffer = null;
      }
      // Like the first label list: null or empty hides the title, any item shows it.
      long offersSecondLabelsDirty = dirtyFlags & 0x1810000L;
      if (offersSecondLabelsDirty != 0L) {
        LiveData liveData = model != null ? model.getRaffleImages() : null;
        updateLiveDataRegistration(16, liveData);
        if (liveData != null) {
          offersSecondLabels = (List) liveData.getValue();
        } else {
          offersSecondLabels = null;
        }
        boolean hasOffersSecondLabels = (offersSecondLabels != null ? offersSecondLabels.size() : 0) > 0;
        if (offersSecondLabelsDirty != 0L) {
          dirtyFlags |= hasOffersSecondLabels ? 67108864L : 33554432L;
        }
        if (!hasOffersSecondLabels) {
          offersSecondLabelsVisibility = 8;
        } else {
          offersSecondLabelsVisibility = 0;
        }
      } else {
        offersSecondLabels = null;
        offersSecondLabelsVisibility = 0;
      }
      // The list goes to offersListRecyclerView through bindItems with no visibility check.
      if ((dirtyFlags & 0x1820000L) != 0L) {
        LiveData liveData = model != null ? model.getSummerOffersList() : null;
        updateLiveDataRegistration(17, liveData);
        if (liveData != null) {
          offersList = (List) liveData.getValue();
        } else {
          offersList = null;
        }
      } else {
        offersList = null;
      }
      // Despite its slot, this value comes from getFreshersFreebie and is bound into
      // eventsThirdOfferView.
      if ((dirtyFlags & 0x1840000L) != 0L) {
        LiveData liveData = model != null ? model.getFreshersFreebie() : null;
        updateLiveDataRegistration(18, liveData);
        if (liveData != null) {
          eventsThirdOffer = (OfferItem) liveData.getValue();
        } else {
          eventsThirdOffer = null;
        }
      } else {
        eventsThirdOffer = null;
      }
      long externalOffersDirty = dirtyFlags & 0x1880000L;
      if (externalOffersDirty != 0L) {
        LiveData liveData = model != null ? model.getFreshersGiveaways() : null;
        updateLiveDataRegistration(19, liveData);
        if (liveData != null) {
          externalOffers = (List) liveData.getValue();
        } else {
          externalOffers = null;
        }
        // Only null hides the title; an empty non-null list keeps it VISIBLE, unlike the link
        // lists, which also hide on empty.
        boolean noExternalOffers = externalOffers == null;
        if (externalOffersDirty != 0L) {
          dirtyFlags |= noExternalOffers ? 1073741824L : 536870912L;
        }
        if (noExternalOffers) {
          externalOffersVisibility = 8;
        } else {
          externalOffersVisibility = 0;
        }
      } else {
        externalOffers = null;
        externalOffersVisibility = 0;
      }
      long bannerVisibleDirty = dirtyFlags & 0x1900000L;
      if (bannerVisibleDirty != 0L) {
        LiveData liveData = model != null ? model.getFreshersVisible() : null;
        updateLiveDataRegistration(20, liveData);
        // Here true means shown: null or false unboxes to false and hides the banner.
        boolean bannerVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (bannerVisibleDirty != 0L) {
          dirtyFlags |= bannerVisible ? 268435456L : 134217728L;
        }
        if (!bannerVisible) {
          bannerVisibility = 8;
        } else {
          bannerVisibility = 0;
        }
      } else {
        bannerVisibility = 0;
      }
      long offersFourthOfferHiddenDirty = dirtyFlags & 0x1a00000L;
      if (offersFourthOfferHiddenDirty != 0L) {
        LiveData liveData = model != null ? model.getOfferGiveawayVisible() : null;
        updateLiveDataRegistration(21, liveData);
        // The opposite sense to the banner: true hides the fourth offer card and its title, and
        // null or false shows them.
        boolean offersFourthOfferHidden = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (offersFourthOfferHiddenDirty != 0L) {
          dirtyFlags |= offersFourthOfferHidden ? 4503599627370496L : 2251799813685248L;
        }
        offersFourthOfferVisibility = offersFourthOfferHidden ? View.GONE : View.VISIBLE;
      } else {
        offersFourthOfferVisibility = 0;
      }
    } else {
      offerLinksVisibility = 0;
      offerLinks = null;
      freshersFirstOfferVisibility = 0;
      freshersFirstOffer = null;
      freshersThirdOfferVisibility = 0;
      offersFourthOfferVisibility = 0;
      offersFourthOffer = null;
      commonLinksVisibility = 0;
      commonLinks = null;
      freshersThirdOffer = null;
      eventsThirdOffer = null;
      freshersTabBackgroundColor = 0;
      offersTabBackgroundColor = 0;
      offersTabTextColor = 0;
      offersLayoutVisibility = 0;
      eventsLayoutVisibility = 0;
      freshersLayoutVisibility = 0;
      freshersTabTextColor = 0;
      offersFirstOfferVisibility = 0;
      offersFirstOffer = null;
      freshersSecondOfferVisibility = 0;
      freshersSecondOffer = null;
      bannerVisibility = 0;
      externalOffersVisibility = 0;
      externalOffers = null;
      offersFirstLabelsVisibility = 0;
      offersFirstLabels = null;
      offersSecondOfferVisibility = 0;
      offersSecondOffer = null;
      offersSecondLabelsVisibility = 0;
      offersSecondLabels = null;
      offersList = null;
      moreOffers = null;
      eventsFirstOfferVisibility = 0;
      eventsFirstOffer = null;
      eventsLabelsVisibility = 0;
      eventsLabels = null;
      offersThirdOffer = null;
      eventsSecondOffer = null;
    }
    // Each apply block uses the same mask that computed its values above, so a default written by
    // an untaken branch is never pushed to a view.
    if ((dirtyFlags & 0x1800004L) != 0L) {
      freshersThirdOfferView.setVisibility(freshersThirdOfferVisibility);
      OfferBindingAdapter.bind(freshersThirdOfferView, freshersThirdOffer, model);
      freshersThirdOfferTitleTextView.setVisibility(freshersThirdOfferVisibility);
    }
    // One visibility drives the link layout and two title views together.
    if ((dirtyFlags & 0x1800400L) != 0L) {
      offerLinksLayout.setVisibility(offerLinksVisibility);
      freshersLinksTitleTextView.setVisibility(offerLinksVisibility);
      offerLinksTitleTextView.setVisibility(offerLinksVisibility);
    }
    if ((dirtyFlags & 0x1c00400L) != 0L) {
      // Also runs on listener-only changes, so rebuilt rows use the current listener.
      LinkBindingKt.populateLinks(offerLinksLayout, offerLinks, listener);
    }
    // Visibility and content are split: 0x20 changes only visibility, and 0x100 only the bound
    // offer.
    if ((dirtyFlags & 0x1800020L) != 0L) {
      freshersFirstOfferView.setVisibility(freshersFirstOfferVisibility);
      freshersFirstOfferTitleTextView.setVisibility(freshersFirstOfferVisibility);
    }
    if ((dirtyFlags & 0x1800100L) != 0L) {
      OfferBindingAdapter.bind(freshersFirstOfferView, freshersFirstOffer, model);
    }
    // Visibility follows field 21 while the content follows field 15, so either can change without
    // the other.
    if ((dirtyFlags & 0x1a00000L) != 0L) {
      offersFourthOfferView.setVisibility(offersFourthOfferVisibility);
      offersFourthOfferTitleTextView.setVisibility(offersFourthOfferVisibility);
    }
    if ((dirtyFlags & 0x1808000L) != 0L) {
      OfferBindingAdapter.bind(offersFourthOfferView, offersFourthOffer, model);
    }
    // One getEventsQuickLinks list drives both layouts, so the events and freshers tabs show the
    // same links.
    if ((0x1801000L & dirtyFlags) != 0L) {
      eventLinksLayout.setVisibility(commonLinksVisibility);
      freshersLinksLayout.setVisibility(commonLinksVisibility);
    }
    if ((0x1c01000L & dirtyFlags) != 0L) {
      LinkBindingKt.populateLinks(eventLinksLayout, commonLinks, listener);
      LinkBindingKt.populateLinks(freshersLinksLayout, commonLinks, listener);
    }
    if ((0x1840000L & dirtyFlags) != 0L) {
      OfferBindingAdapter.bind(eventsThirdOfferView, eventsThirdOffer, model);
    }
    // Tab colors and all three layout visibilities switch together whenever the selected tab,
    // model or full bit changes.
    if ((dirtyFlags & 0x1800010L) != 0L) {
      offersTabTextView.setTextColor(offersTabTextColor);
      ViewBindingAdapter.setBackground(offersTabTextView, Converters.convertColorToDrawable(offersTabBackgroundColor));
      offersLayout.setVisibility(offersLayoutVisibility);
      eventsLayout.setVisibility(eventsLayoutVisibility);
      freshersLayout.setVisibility(freshersLayoutVisibility);
      freshersTabTextView.setTextColor(freshersTabTextColor);
      ViewBindingAdapter.setBackground(freshersTabTextView, Converters.convertColorToDrawable(freshersTabBackgroundColor));
    }
    // The listeners are final, so attaching them once per full rebind is enough; other passes
    // leave them in place.
    if ((0x1000000L & dirtyFlags) != 0L) {
      offersTabTextView.setOnClickListener(mCallback128);
      freshersTabTextView.setOnClickListener(mCallback127);
      homeButtonLayout.setOnClickListener(mCallback129);
    }
    if ((0x1800080L & dirtyFlags) != 0L) {
      offersFirstOfferView.setVisibility(offersFirstOfferVisibility);
      OfferBindingAdapter.bind(offersFirstOfferView, offersFirstOffer, model);
      offersFirstOfferTitleTextView.setVisibility(offersFirstOfferVisibility);
    }
    if ((dirtyFlags & 0x1800002L) != 0L) {
      freshersSecondOfferView.setVisibility(freshersSecondOfferVisibility);
      OfferBindingAdapter.bind(freshersSecondOfferView, freshersSecondOffer, model);
      freshersSecondOfferTitleTextView.setVisibility(freshersSecondOfferVisibility);
    }
    // Only bit 20, the model bit or the full bit reaches the banner.
    if ((0x1900000L & dirtyFlags) != 0L) {
      bannerCardView.setVisibility(bannerVisibility);
    }
    // Only the title's visibility follows the null check; the RecyclerView receives the list,
    // possibly null, through bindItems.
    if ((0x1880000L & dirtyFlags) != 0L) {
      externalOffersTitleTextView.setVisibility(externalOffersVisibility);
      LinkListBindingAdapter.bindItems(externalOffersRecyclerView, externalOffers, model);
    }
    // The title's visibility and the label list update together from field 0.
    if ((dirtyFlags & 0x1800001L) != 0L) {
      offersFirstLabelsTitleTextView.setVisibility(offersFirstLabelsVisibility);
      LinkBindings.setLinks(offersFirstLabelsRecyclerView, offersFirstLabels, 6);
    }
    if ((0x1804000L & dirtyFlags) != 0L) {
      offersSecondOfferTitleTextView.setVisibility(offersSecondOfferVisibility);
      offersSecondOfferView.setVisibility(offersSecondOfferVisibility);
      OfferBindingAdapter.bind(offersSecondOfferView, offersSecondOffer, model);
    }
    if ((0x1810000L & dirtyFlags) != 0L) {
      offersSecondLabelsTitleTextView.setVisibility(offersSecondLabelsVisibility);
      LinkBindings.setLinks(offersSecondLabelsRecyclerView, offersSecondLabels, 6);
    }
    // Field 17 feeds offersListRecyclerView, while field 6 feeds moreOffersRecyclerView just
    // below.
    if ((0x1820000L & dirtyFlags) != 0L) {
      LinkListBindingAdapter.bindItems(offersListRecyclerView, offersList, model);
    }
    if ((dirtyFlags & 0x1800040L) != 0L) {
      LinkListBindingAdapter.bindItems(moreOffersRecyclerView, moreOffers, model);
    }
    if ((0x1802000L & dirtyFlags) != 0L) {
      eventsFirstOfferTitleTextView.setVisibility(eventsFirstOfferVisibility);
      eventsFirstOfferView.setVisibility(eventsFirstOfferVisibility);
      OfferBindingAdapter.bind(eventsFirstOfferView, eventsFirstOffer, model);
    }
    if ((0x1800800L & dirtyFlags) != 0L) {
      eventsLabelsTitleTextView.setVisibility(eventsLabelsVisibility);
      LinkBindings.setLinks(eventsLabelsRecyclerView, eventsLabels, 6);
    }
    if ((0x1800200L & dirtyFlags) != 0L) {
      OfferBindingAdapter.bind(offersThirdOfferView, offersThirdOffer, model);
    }
    // Bound on field 3 changes with no visibility set for this card.
    if ((dirtyFlags & 0x1800008L) != 0L) {
      OfferBindingAdapter.bind(eventsSecondOfferView, eventsSecondOffer, model);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this) {
      // Both flag words are zeroed in the same places, so after executeBindings this returns false
      // until a setter or LiveData change sets a bit.
      if (mDirtyFlags == 0L && mPendingFlags == 0L) {
        return false;
      }
      return true;
    }
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Case n is the local field id given to updateLiveDataRegistration for one getter, and its
    // handler sets bit 1<<n; for example, case 19 reaches onChangeExternalOffers, which sets
    // 0x80000, which mask 0x1880000 picks up for getFreshersGiveaways. Changing a case without its
    // registration would rebind the wrong views.
    switch (localFieldId) {
      case 0:
        return onChangeOffersFirstLabels((MutableLiveData) object, fieldId);
      case 1:
        return onChangeFreshersSecondOffer((MutableLiveData) object, fieldId);
      case 2:
        return onChangeFreshersThirdOffer((MutableLiveData) object, fieldId);
      case 3:
        return onChangeEventsSecondOffer((MutableLiveData) object, fieldId);
      case 4:
        return onChangeSelectedCategory((MutableLiveData) object, fieldId);
      case 5:
        return onChangeFreshersFirstOfferHidden((MutableLiveData) object, fieldId);
      case 6:
        return onChangeMoreOffers((MutableLiveData) object, fieldId);
      case 7:
        return onChangeOffersFirstOffer((MutableLiveData) object, fieldId);
      case 8:
        return onChangeFreshersFirstOffer((MutableLiveData) object, fieldId);
      case 9:
        return onChangeOffersThirdOffer((MutableLiveData) object, fieldId);
      case 10:
        return onChangeOfferLinks((MutableLiveData) object, fieldId);
      case 11:
        return onChangeEventsLabels((MutableLiveData) object, fieldId);
      case 12:
        return onChangeCommonLinks((MutableLiveData) object, fieldId);
      case 13:
        return onChangeEventsFirstOffer((MutableLiveData) object, fieldId);
      case 14:
        return onChangeOffersSecondOffer((MutableLiveData) object, fieldId);
      case 15:
        return onChangeOffersFourthOffer((MutableLiveData) object, fieldId);
      case 16:
        return onChangeOffersSecondLabels((MutableLiveData) object, fieldId);
      case 17:
        return onChangeOffersList((MutableLiveData) object, fieldId);
      case 18:
        return onChangeEventsThirdOffer((MutableLiveData) object, fieldId);
      case 19:
        return onChangeExternalOffers((MutableLiveData) object, fieldId);
      case 20:
        return onChangeBannerVisible((MutableLiveData) object, fieldId);
      case 21:
        return onChangeOffersFourthOfferHidden((MutableLiveData) object, fieldId);
      default:
        return false;
    }
  }
  
  private FragmentLifestyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // 22 is the number of observed local fields, ids 0–21. The views passed up become inherited
    // fields such as freshersThirdOfferView, and the rest are stored below, each cast from its
    // slot.
    super(bindingComponent, root, 22, (ImageView) bindings[46], (OfferItemView) bindings[13], (LinearLayout) bindings[31],
        (ConstraintLayout) bindings[44], (OfferItemView) bindings[7], (OfferItemView) bindings[29], (LinearLayout) bindings[39],
        (OfferItemView) bindings[38], (ImageView) bindings[49], (ImageView) bindings[48], (TextView) bindings[2],
        (ConstraintLayout) bindings[47], (LinearLayout) bindings[15], (OfferItemView) bindings[18], (TextView) bindings[14],
        (OfferItemView) bindings[9], (ConstraintLayout) bindings[40], (ImageButton) bindings[42], (TextView) bindings[3],
        (TextView) bindings[30], (OfferItemView) bindings[25], (LinearLayout) bindings[43], (LinearLayout) bindings[5],
        (OfferItemView) bindings[37], (TextView) bindings[41], (ImageView) bindings[45], (OfferItemView) bindings[22],
        (OfferItemView) bindings[34]);
    // Clearing each tag drops the layout binding tag now that the view is held in a field.
    freshersThirdOfferView.setTag(null);
    offerLinksLayout.setTag(null);
    freshersFirstOfferView.setTag(null);
    offersFourthOfferView.setTag(null);
    eventLinksLayout.setTag(null);
    eventsThirdOfferView.setTag(null);
    offersTabTextView.setTag(null);
    freshersLinksLayout.setTag(null);
    offersFirstOfferView.setTag(null);
    freshersLinksTitleTextView.setTag(null);
    freshersSecondOfferView.setTag(null);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    bannerCardView = (CardView) bindings[1];
    bannerCardView.setTag(null);
    externalOffersTitleTextView = (TextView) bindings[10];
    externalOffersTitleTextView.setTag(null);
    externalOffersRecyclerView = (RecyclerView) bindings[11];
    externalOffersRecyclerView.setTag(null);
    freshersThirdOfferTitleTextView = (TextView) bindings[12];
    freshersThirdOfferTitleTextView.setTag(null);
    offersLayout = (LinearLayout) bindings[16];
    offersLayout.setTag(null);
    offersFirstOfferTitleTextView = (TextView) bindings[17];
    offersFirstOfferTitleTextView.setTag(null);
    offersFirstLabelsTitleTextView = (TextView) bindings[19];
    offersFirstLabelsTitleTextView.setTag(null);
    offersFirstLabelsRecyclerView = (RecyclerView) bindings[20];
    offersFirstLabelsRecyclerView.setTag(null);
    offersSecondOfferTitleTextView = (TextView) bindings[21];
    offersSecondOfferTitleTextView.setTag(null);
    offersSecondLabelsTitleTextView = (TextView) bindings[23];
    offersSecondLabelsTitleTextView.setTag(null);
    offersSecondLabelsRecyclerView = (RecyclerView) bindings[24];
    offersSecondLabelsRecyclerView.setTag(null);
    offersListRecyclerView = (RecyclerView) bindings[26];
    offersListRecyclerView.setTag(null);
    moreOffersRecyclerView = (RecyclerView) bindings[27];
    moreOffersRecyclerView.setTag(null);
    offersFourthOfferTitleTextView = (TextView) bindings[28];
    offersFourthOfferTitleTextView.setTag(null);
    eventsLayout = (LinearLayout) bindings[32];
    eventsLayout.setTag(null);
    eventsFirstOfferTitleTextView = (TextView) bindings[33];
    eventsFirstOfferTitleTextView.setTag(null);
    eventsLabelsTitleTextView = (TextView) bindings[35];
    eventsLabelsTitleTextView.setTag(null);
    eventsLabelsRecyclerView = (RecyclerView) bindings[36];
    eventsLabelsRecyclerView.setTag(null);
    freshersLayout = (LinearLayout) bindings[4];
    freshersLayout.setTag(null);
    freshersFirstOfferTitleTextView = (TextView) bindings[6];
    freshersFirstOfferTitleTextView.setTag(null);
    freshersSecondOfferTitleTextView = (TextView) bindings[8];
    freshersSecondOfferTitleTextView.setTag(null);
    freshersTabTextView.setTag(null);
    offerLinksTitleTextView.setTag(null);
    offersThirdOfferView.setTag(null);
    homeButtonLayout.setTag(null);
    eventsSecondOfferView.setTag(null);
    offersSecondOfferView.setTag(null);
    eventsFirstOfferView.setTag(null);
    // Links the root view to this binding.
    setRootTag(root);
    // Source ids handled in onClick.
    mCallback127 = new ClickHandler(this, 2);
    // The source ids given here are the ones onClick dispatches on.
    mCallback129 = new ClickHandler(this, 3);
    mCallback128 = new ClickHandler(this, 1);
    // Runs after the click handlers exist, since the first pass attaches them under bit 0x1000000.
    invalidateAll();
  }
}
