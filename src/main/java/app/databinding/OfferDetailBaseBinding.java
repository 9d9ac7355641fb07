/*
 * Declares the abstract data-binding base for an offer detail layout. A subclass constructor
 * passes in the inflated child views, and this class keeps some of them as public final fields.
 * The subclass implements the two setters for the listener and view model that the layout reads.
 * Callers reach the views through these fields and supply data only through the setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.raldalix.support.customviews.offerItem.OfferItemView;

import app.binding.LinkSelectListener;
import app.lanronia.LanroNiaViewModel;

public abstract class OfferDetailBaseBinding extends ViewDataBinding {
    /**
     * Held for the subclass, which implements setOfferUiModel; this base class never reads it.
     */
    protected LinkSelectListener offerUiModel;
    protected LanroNiaViewModel offersViewModel;
    /**
     * Public final view fields are fixed at construction, so each one points at the same view for
     * the life of the binding.
     */
    public final LinearLayout bottomLayout;
    public final OfferItemView fifthOfferView;
    public final OfferItemView firstOfferView;
    public final LinearLayout footerSection;
    public final OfferItemView fourthOfferView;
    public final TextView headerTextView;
    public final TextView mapTextView;
    public final TextView priceTextView;
    public final ImageView coverImageView;
    public final TextView subtitleTextView;
    public final OfferItemView secondOfferView;
    public final OfferItemView seventhOfferView;
    public final OfferItemView sixthOfferView;
    public final OfferItemView thirdOfferView;
    public final LinearLayout topLayout;
    public final TextView footerTextView;


    /**
     * Hands bindingComponent, root and localFieldCount straight to ViewDataBinding, then copies
     * the view arguments into the matching fields. The views must already be inflated under root,
     * because the fields are final and cannot be filled later.
     */
    protected OfferDetailBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView closeImageView, LinearLayout bottomLayout1, ConstraintLayout offerLayout, OfferItemView fifthOfferView1, OfferItemView firstOfferView1, LinearLayout footerSection1, OfferItemView fourthOfferView1, TextView headerTextView1, ImageView imageView8, ImageView imageView9, TextView mapTextView1, ConstraintLayout premiumLayout, ImageView imageView10, ConstraintLayout constraintLayout, TextView priceTextView1, ImageView coverImageView1, TextView subtitleTextView1, OfferItemView secondOfferView1, LinearLayout descriptionSection, OfferItemView seventhOfferView1, CardView cardView, ImageView imageView11, OfferItemView sixthOfferView1, OfferItemView thirdOfferView1) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout1;
        this.fifthOfferView = fifthOfferView1;
        this.firstOfferView = firstOfferView1;
        this.footerSection = footerSection1;
        this.fourthOfferView = fourthOfferView1;
        this.headerTextView = headerTextView1;
        this.mapTextView = mapTextView1;
        this.priceTextView = priceTextView1;
        this.coverImageView = coverImageView1;
        this.subtitleTextView = subtitleTextView1;
        this.secondOfferView = secondOfferView1;
        this.seventhOfferView = seventhOfferView1;
        this.sixthOfferView = sixthOfferView1;
        this.thirdOfferView = thirdOfferView1;
        this.topLayout = footerSection1;
        this.footerTextView = mapTextView1;
    }
    public abstract void setOfferUiModel(LinkSelectListener offerUiModel);
    public abstract void setOffersViewModel(LanroNiaViewModel offersViewModel);

}
