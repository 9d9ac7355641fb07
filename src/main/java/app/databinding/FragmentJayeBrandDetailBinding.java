/*
 * Binds a brand detail screen entirely from the selected brand of a CareersSharedViewModel: logo
 * and cover images, a title and text sections, two product images with their descriptions, and
 * which of two cards shows, depending on the brand's featured flag. No LiveData is observed, so a
 * rebind happens only when a view model is set or the binding is invalidated. The 0 passed to the
 * base constructor reflects this, and onFieldChange reports no change. dirtyFlags uses 0x1 for the
 * shared view model, 0x2 for the brand view model and 0x4 for a full invalidate. The brand view
 * model is read only when the close button is tapped, and onClick then calls its navigateBack.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.R;
import com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel;
import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel;

import callback.ClickHandler;
import app.navigation.Navigator;

public class FragmentJayeBrandDetailBinding extends CareerBrandDetailBindingBase implements ClickHandler.Listener  {

    /**
     * Null because the layout has no included layouts with their own bindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to array slots 14 to 26.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.instagramButton, 14);
        sViewsWithIds.put(R.id.facebookButton, 15);
        sViewsWithIds.put(R.id.interviewTextView, 16);
        sViewsWithIds.put(R.id.bookInterviewView, 17);
        sViewsWithIds.put(R.id.submitCVImageView, 18);
        sViewsWithIds.put(R.id.submitCVTitleView, 19);
        sViewsWithIds.put(R.id.submitCVSubtitleView, 20);
        sViewsWithIds.put(R.id.sendCVView, 21);
        sViewsWithIds.put(R.id.interviewImageView, 22);
        sViewsWithIds.put(R.id.interviewTitleView, 23);
        sViewsWithIds.put(R.id.noCVView, 24);
        sViewsWithIds.put(R.id.noCVImageView, 25);
        sViewsWithIds.put(R.id.noCVTitleView, 26);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * Receives the selected brand's buy-product image URL; learnMoreImage below receives the
     * learn-more image URL.
     */
    @NonNull
    private final android.widget.ImageView buyProductImage;
    @NonNull
    private final android.widget.ImageView learnMoreImage;
    @NonNull
    private final android.widget.TextView descriptionText;
    @NonNull
    private final android.widget.TextView idealCandidateText;
    @NonNull
    private final android.widget.TextView requirementsText;
    /**
     * After any pass that reads the brand, exactly one of learnMoreCard and buyProductCard is
     * VISIBLE.
     */
    @NonNull
    private final androidx.cardview.widget.CardView learnMoreCard;
    @NonNull
    private final androidx.cardview.widget.CardView buyProductCard;
    // listeners
    private final android.view.View.OnClickListener onClickListener;
    // dirty flag
    private  long dirtyFlags = -1L;

    public FragmentJayeBrandDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the number of tracked views, so the array has indexes 0 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentJayeBrandDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are reserved, which matches the absence of any
        // updateLiveDataRegistration call in this class.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            );
        this.closeButton.setTag(null);
        this.brandLogoView.setTag(null);
        this.titleTextView.setTag(null);
        this.headerImageView.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.buyProductImage = (android.widget.ImageView) bindings[10];
        this.buyProductImage.setTag(null);
        this.learnMoreImage = (android.widget.ImageView) bindings[12];
        this.learnMoreImage.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[5];
        this.descriptionText.setTag(null);
        this.idealCandidateText = (android.widget.TextView) bindings[6];
        this.idealCandidateText.setTag(null);
        this.requirementsText = (android.widget.TextView) bindings[7];
        this.requirementsText.setTag(null);
        this.learnMoreCard = (androidx.cardview.widget.CardView) bindings[8];
        this.learnMoreCard.setTag(null);
        this.buyProductCard = (androidx.cardview.widget.CardView) bindings[9];
        this.buyProductCard.setTag(null);
        this.descriptionTextView.setTag(null);
        this.actionTextView.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new ClickHandler(this, 1);
        // Runs after onClickListener is created, because the full pass it schedules attaches that
        // listener to closeButton.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 overlaps both masks tested in executeBindings (0x5 and 0x4), so the next
                // pass rereads the brand and attaches the close listener.
                dirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 7 sets the shared view model and 8 the brand view model. Any other id returns false,
        // and a value of the wrong type fails the cast.
        if (7 == variableId) {
            setSharedViewModel((CareersSharedViewModel) variable);
        }
        else if (8 == variableId) {
            setBrandViewModel((CareerBrandDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSharedViewModel(@Nullable CareersSharedViewModel SharedViewModel) {
        this.sharedViewModel = SharedViewModel;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x5 mask, so every brand view is rebound on the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setBrandViewModel(@Nullable CareerBrandDetailViewModel BrandViewModel) {
        this.brandViewModel = BrandViewModel;
        synchronized(this) {
            // Bit 0x2 is in no mask tested by executeBindings, so the pass requested here changes
            // no view. The new value takes effect at the next tap, because onClick reads the field
            // then.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed slots, so no field change can arrive here and nothing is ever
        // marked dirty from this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CareersSharedViewModel sharedViewModel = this.sharedViewModel;
        java.lang.String sharedViewModelSelectedBrandImage = null;
        java.lang.String brandLogoViewSrcImageViewAndroidStringSharedViewModelSelectedBrandCover = null;
        java.lang.String titleTextViewTextSharedViewModelSelectedBrand = null;
        java.lang.String brandLogoViewSrcImageViewAndroidStringSharedViewModelSelectedBrandLogo = null;
        java.lang.String sharedViewModelSelectedLearnMoreImage = null;
        int sharedViewModelSelectedFeatureCardViewVisibleCardViewGONE = 0;
        java.lang.String descriptionTextTextSharedViewModelSelectedDescription = null;
        java.lang.String idealCandidateTextTextSharedViewModelSelectedIdealCandidate = null;
        java.lang.String requirementsTextTextSharedViewModelSelectedRequirements = null;
        int sharedViewModelSelectedNotFeatureCardViewVisibleCardViewGONE = 0;
        java.lang.Boolean sharedViewModelSelectedFeatured = null;
        java.lang.String sharedViewModelSelectedLearnMoreDescription = null;
        com.raldalix.data.models.CareerBrandItem sharedViewModelSelectedBrand = null;
        java.lang.String sharedViewModelSelectedLearnMoreDescriptionSharedViewModelSelectedLearnMoreActionText = null;

        // 0x5 means the shared view model changed or a full invalidate is pending.
        if ((dirtyFlags & 0x5L) != 0) {



                // read sharedViewModel.selectedBrand
                sharedViewModelSelectedBrand = (sharedViewModel != null) ? sharedViewModel.getSelectedBrand() : null;


                if((dirtyFlags & 0x5L) != 0) {
                    // With no selected brand, every string and the featured flag stay null, so all
                    // texts are cleared and the featured branch sees false.
                    if(sharedViewModelSelectedBrand != null) {
                        // read sharedViewModel.selectedBrand.buyProductImage
                        sharedViewModelSelectedBrandImage = sharedViewModelSelectedBrand.getBuyProductImage();
                        // read sharedViewModel.selectedBrand.cover
                        brandLogoViewSrcImageViewAndroidStringSharedViewModelSelectedBrandCover = sharedViewModelSelectedBrand.getCover();
                        // read sharedViewModel.selectedBrand.title
                        titleTextViewTextSharedViewModelSelectedBrand = sharedViewModelSelectedBrand.getTitle();
                        // read sharedViewModel.selectedBrand.description
                        descriptionTextTextSharedViewModelSelectedDescription = sharedViewModelSelectedBrand.getDescription();
                        // read sharedViewModel.selectedBrand.learnMoreImage
                        sharedViewModelSelectedLearnMoreImage = sharedViewModelSelectedBrand.getLearnMoreImage();
                        // read sharedViewModel.selectedBrand.requirements
                        requirementsTextTextSharedViewModelSelectedRequirements = sharedViewModelSelectedBrand.getRequirements();
                        // read sharedViewModel.selectedBrand.featured
                        sharedViewModelSelectedFeatured = sharedViewModelSelectedBrand.getFeatured();
                        // read sharedViewModel.selectedBrand.buyProductDescription
                        sharedViewModelSelectedLearnMoreDescription = sharedViewModelSelectedBrand.getBuyProductDescription();
                        // read sharedViewModel.selectedBrand.learnMoreDescription
                        sharedViewModelSelectedLearnMoreDescriptionSharedViewModelSelectedLearnMoreActionText = sharedViewModelSelectedBrand.getLearnMoreDescription();
                        // read sharedViewModel.selectedBrand.idealCandidate
                        idealCandidateTextTextSharedViewModelSelectedIdealCandidate = sharedViewModelSelectedBrand.getIdealCandidate();
                        // read sharedViewModel.selectedBrand.logo
                        brandLogoViewSrcImageViewAndroidStringSharedViewModelSelectedBrandLogo = sharedViewModelSelectedBrand.getLogo();
                    }


                        // read ViewDataBinding.safeUnbox(sharedViewModel.selectedBrand.featured)
                        boolean selectedBrandFeatured = ViewDataBinding.safeUnbox(sharedViewModelSelectedFeatured);
                    // Bits 0x8 to 0x40 only record the branch taken in the local copy; they are
                    // never written back.
                    if((dirtyFlags & 0x5L) != 0) {
                        if(selectedBrandFeatured) {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x20L;
                        }
                    }
                // For example, featured true makes learnMoreCard VISIBLE and buyProductCard GONE,
                // while false or null reverses the two.
                if((dirtyFlags & 0x5L) != 0) {

                        // read (ViewDataBinding.safeUnbox(sharedViewModel.selectedBrand.featured)) ? (View.VISIBLE) : (View.GONE)
                        sharedViewModelSelectedFeatureCardViewVisibleCardViewGONE = (selectedBrandFeatured) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                        // read (ViewDataBinding.safeUnbox(sharedViewModel.selectedBrand.featured)) ? (View.GONE) : (View.VISIBLE)
                        sharedViewModelSelectedNotFeatureCardViewVisibleCardViewGONE = (selectedBrandFeatured) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }
            }
        }

        // The close listener is attached only on a full invalidate and stays in place for later
        // passes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(onClickListener);
        }

        if ((dirtyFlags & 0x5L) != 0) {
                // brandLogoView receives the cover URL and headerImageView the logo URL; all
                // images load with a corner radius of 0.
                app.binding.ImageViewBindingKt.loadImageWithRadius(this.brandLogoView, brandLogoViewSrcImageViewAndroidStringSharedViewModelSelectedBrandCover, 0.0f);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, titleTextViewTextSharedViewModelSelectedBrand);
                app.binding.ImageViewBindingKt.loadImageWithRadius(this.headerImageView, brandLogoViewSrcImageViewAndroidStringSharedViewModelSelectedBrandLogo, 0.0f);
                app.binding.ImageViewBindingKt.loadImageWithRadius(this.buyProductImage, sharedViewModelSelectedBrandImage, 0.0f);
                app.binding.ImageViewBindingKt.loadImageWithRadius(this.learnMoreImage, sharedViewModelSelectedLearnMoreImage, 0.0f);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionTextTextSharedViewModelSelectedDescription);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idealCandidateText, idealCandidateTextTextSharedViewModelSelectedIdealCandidate);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requirementsText, requirementsTextTextSharedViewModelSelectedRequirements);
            this.learnMoreCard.setVisibility(sharedViewModelSelectedFeatureCardViewVisibleCardViewGONE);
            this.buyProductCard.setVisibility(sharedViewModelSelectedNotFeatureCardViewVisibleCardViewGONE);
                // descriptionTextView shows the learn-more description and actionTextView the
                // buy-product description.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, sharedViewModelSelectedLearnMoreDescriptionSharedViewModelSelectedLearnMoreActionText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTextView, sharedViewModelSelectedLearnMoreDescription);
        }
    }
    // callback impls
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // brandViewModel
        Navigator brandViewModel = this.brandViewModel;
        // brandViewModel != null
        boolean brandViewModelJavaLangObjectNull = false;



        // sourceId is not checked because only one ClickHandler exists. A null brandViewModel
        // makes the tap do nothing, and it is used here only as a Navigator.
        brandViewModelJavaLangObjectNull = (brandViewModel != null);
        if (brandViewModelJavaLangObjectNull) {



                // brandViewModel.navigateBack()
                brandViewModel.navigateBack();
        }
    }
}
