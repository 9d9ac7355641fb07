/*
 * Abstract data binding for an offers layout. It exposes its views as public final fields and
 * keeps LanroNiaViewModel and LinkSelectListener references in protected fields for subclasses.
 * The constructor stores each view it keeps under two field names, so pairs such as freebeOffer
 * and freshersThirdOfferView refer to the same object. Handlers arrive through the two abstract
 * setters, which a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.raldalix.support.customviews.offerItem.OfferItemView;

import app.binding.LinkSelectListener;
import app.lanronia.LanroNiaViewModel;

public abstract class OfferItemsBinding extends ViewDataBinding {

  /**
   * This field is protected, so only subclasses and this package read it. setOfferHandler takes a
   * value of the same type.
   */
  protected LanroNiaViewModel offerHandler;
  protected LinkSelectListener colorHandler;
  /**
   * This is public final and set once in the constructor, so callers can read the view but not
   * replace it. freshersThirdOfferView holds the same instance.
   */
  public final com.raldalix.support.customviews.offerItem.OfferItemView freebeOffer;
  public final LinearLayout freebeOfferContainer;
  public final OfferItemView freshersOffer;
  public final OfferItemView eventOffer;
  public final LinearLayout eventOfferContainer;
  public final OfferItemView eventPromo;
  public final TextView eventTitle;
  public final LinearLayout raffleOfferContainer;
  public final OfferItemView raffleOffer;
  public final TextView raffleTItle;
  public final OfferItemView ssOffer;
  public final TextView summerTitle;
  public final TextView textView5;
  public final OfferItemView offerItemView2;
  public final LinearLayout offersContainer;
  public final OfferItemView quickLinkOneOffer;
  public final OfferItemView quickLinkTwoOffer;
  public final OfferItemView quickLinkThreeOffer;
  /**
   * These have the same types as offerHandler and colorHandler but are separate fields, so
   * assigning one pair leaves the other pair unchanged.
   */
  protected LanroNiaViewModel viewModel;
  protected LinkSelectListener linkSelectListener;
  /**
   * These fields give second names to views already held above. The constructor fills each one
   * from the same parameter as its partner, so a change made to a view through either name shows
   * through both.
   */
  public final OfferItemView freshersThirdOfferView;
  public final LinearLayout offerLinksLayout;
  public final OfferItemView freshersFirstOfferView;
  public final OfferItemView offersFourthOfferView;
  public final LinearLayout eventLinksLayout;
  public final OfferItemView eventsThirdOfferView;
  public final TextView offersTabTextView;
  public final LinearLayout freshersLinksLayout;
  public final OfferItemView offersFirstOfferView;
  public final TextView freshersLinksTitleTextView;
  public final OfferItemView freshersSecondOfferView;
  public final TextView freshersTabTextView;
  public final TextView offerLinksTitleTextView;
  public final OfferItemView offersThirdOfferView;
  public final LinearLayout homeButtonLayout;
  public final OfferItemView eventsSecondOfferView;
  public final OfferItemView offersSecondOfferView;
  public final OfferItemView eventsFirstOfferView;

  /**
   * The first three arguments go to ViewDataBinding. The rest are view references that the body
   * copies into the final fields.
   */
  protected OfferItemsBinding(Object _bindingComponent, View _root, int _localFieldCount
      ,
      android.widget.ImageView eventPromotion
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView freebeOffer
      ,
      android.widget.LinearLayout freebeOfferContainer
      ,
      androidx.constraintlayout.widget.ConstraintLayout freshersOfferContainer
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView freshersOffer
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView eventOffer
      ,
      android.widget.LinearLayout eventOfferContainer
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView eventPromo
      ,
      android.widget.ImageView promotionImage
      ,
      android.widget.ImageView eventImage
      ,
      android.widget.TextView eventTitle
      ,
      androidx.constraintlayout.widget.ConstraintLayout linearLayoutCompat4
      ,
      android.widget.LinearLayout raffleOfferContainer
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView raffleOffer
      ,
      android.widget.TextView raffleTItle
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView ssOffer
      ,
      androidx.constraintlayout.widget.ConstraintLayout lanroNiaContainer
      ,
      android.widget.ImageButton closeLanroNiaButton
      ,
      android.widget.TextView summerTitle
      ,
      android.widget.TextView textView5
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView offerItemView2
      ,
      android.widget.LinearLayout offersLayout
      ,
      android.widget.LinearLayout offersContainer
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView quickLinkOneOffer
      ,
      android.widget.TextView quickLinkTitle
      ,
      android.widget.ImageView quickLinkImage
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView quickLinkTwoOffer
      ,
      com.raldalix.support.customviews.offerItem.OfferItemView quickLinkThreeOffer
      ) {
    // Java requires the super call to come first. ViewDataBinding records the root view and how
    // many observable local fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment stores a parameter in the field of the same name. Every final field must be
    // assigned in this constructor or the class will not compile.
    this.freebeOffer = freebeOffer;
    this.freebeOfferContainer = freebeOfferContainer;
    this.freshersOffer = freshersOffer;
    this.eventOffer = eventOffer;
    this.eventOfferContainer = eventOfferContainer;
    this.eventPromo = eventPromo;
    this.eventTitle = eventTitle;
    this.raffleOfferContainer = raffleOfferContainer;
    this.raffleOffer = raffleOffer;
    this.raffleTItle = raffleTItle;
    this.ssOffer = ssOffer;
    this.summerTitle = summerTitle;
    this.textView5 = textView5;
    this.offerItemView2 = offerItemView2;
    this.offersContainer = offersContainer;
    this.quickLinkOneOffer = quickLinkOneOffer;
    this.quickLinkTwoOffer = quickLinkTwoOffer;
    this.quickLinkThreeOffer = quickLinkThreeOffer;
    // In this second round, each alias field takes the same parameter as a field above. For
    // example, freshersThirdOfferView gets freebeOffer and eventsFirstOfferView gets
    // quickLinkThreeOffer, so both names hold one view object.
    this.freshersThirdOfferView = freebeOffer;
    this.offerLinksLayout = freebeOfferContainer;
    this.freshersFirstOfferView = freshersOffer;
    this.offersFourthOfferView = eventOffer;
    this.eventLinksLayout = eventOfferContainer;
    this.eventsThirdOfferView = eventPromo;
    this.offersTabTextView = eventTitle;
    this.freshersLinksLayout = raffleOfferContainer;
    this.offersFirstOfferView = raffleOffer;
    this.freshersLinksTitleTextView = raffleTItle;
    this.freshersSecondOfferView = ssOffer;
    this.freshersTabTextView = summerTitle;
    this.offerLinksTitleTextView = textView5;
    this.offersThirdOfferView = offerItemView2;
    // homeButtonLayout aliases offersContainer, which is the LinearLayout assigned earlier, not an
    // OfferItemView.
    this.homeButtonLayout = offersContainer;
    this.eventsSecondOfferView = quickLinkOneOffer;
    this.offersSecondOfferView = quickLinkTwoOffer;
    this.eventsFirstOfferView = quickLinkThreeOffer;
  }
  
/**
 * This method is abstract, so a concrete subclass supplies the body. Its parameter type matches
 * the protected colorHandler field.
 */
public abstract void setColorHandler(LinkSelectListener colorHandler);
  
/**
 * This follows the same pattern as setColorHandler, taking a LanroNiaViewModel that matches the
 * type of offerHandler.
 */
public abstract void setOfferHandler(LanroNiaViewModel offerHandler);
  
}
