/*
 * Binds a career brand detail screen from two view models. The selected brand held by a
 * CareersSharedViewModel fills images, texts and two card visibilities. A
 * CareerBrandDetailViewModel supplies two observed LiveData values: a status text and a flag that
 * controls rootLayout's visibility. Setters and LiveData callbacks OR bits into dirtyFlags and
 * request a rebind, and executeBindings takes and clears those bits, then updates only the view
 * groups whose mask overlaps them. The selected brand is read through a plain getter with no
 * observer, so a change to it shows only after the shared view model is set again or the binding
 * is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.raldalix.data.models.CareerBrandItem;
import com.raldalix.freehour.R;

import app.binding.ImageViewBindingKt;
import callback.ClickHandler;

public class FragmentCareerBrandDetailBinding extends CareerBrandDetailBinding implements ClickHandler.Listener  {

    /**
     * Null because the layout has no included layouts with their own bindings.
     */
    private static final ViewDataBinding.IncludedLayouts NO_BINDING;

    /**
     * Maps views that have an id but no binding expression to array slots 13 to 27.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    // dirty bits: 0x1 statusText, 0x2 showWebsiteButton, 0x4 sharedViewModel, 0x8 detailViewModel, 0x10 all
    private long dirtyFlags = -1;
    /**
     * These views are held only by this class, while the others are fields of the base class
     * filled through the super call.
     */
    private final android.widget.ScrollView scrollView;
    private final androidx.cardview.widget.CardView cvCareerBrandInfo;
    private final androidx.cardview.widget.CardView cvCareerRoles;
    private final TextView descriptionView;
    private final TextView availableRolesView;
    private final TextView idealCandidateView;
    private final TextView requirementsView;

    /**
     * Only this one ClickHandler, tagged 1, exists, which is why onClick does not check sourceId.
     */
    private final android.view.View.OnClickListener backClickListener;

    public FragmentCareerBrandDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 28 is the number of tracked views, so the array has indexes 0 to 27.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, NO_BINDING, VIEW_ID_MAP));
    }
    static {
    NO_BINDING = null;
    VIEW_ID_MAP = new SparseIntArray();
VIEW_ID_MAP.put(R.id.instagramButton, 13);
VIEW_ID_MAP.put(R.id.facebookButton, 14);
VIEW_ID_MAP.put(R.id.recruitTextView, 15);
VIEW_ID_MAP.put(R.id.bookInterviewView, 16);
VIEW_ID_MAP.put(R.id.submitCVImageView, 17);
VIEW_ID_MAP.put(R.id.submitCVTitleView, 18);
VIEW_ID_MAP.put(R.id.submitCVSubtitleView, 19);
VIEW_ID_MAP.put(R.id.sendCVView, 20);
VIEW_ID_MAP.put(R.id.interviewImageView, 21);
VIEW_ID_MAP.put(R.id.interviewTitleView, 22);
VIEW_ID_MAP.put(R.id.interviewSubtitleView, 23);
VIEW_ID_MAP.put(R.id.noCVView, 24);
VIEW_ID_MAP.put(R.id.noCVImageView, 25);
VIEW_ID_MAP.put(R.id.noCVTitleView, 26);
VIEW_ID_MAP.put(R.id.noCVSubtitleView, 27);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 7 sets the shared view model and 8 the detail view model. Any other id leaves
        // variableSet false, telling the caller this layout lacks that variable.
        boolean variableSet = true;
            if (7 == variableId) {
                setSharedViewModel((com.raldalix.freehour.careers.viewModels.CareersSharedViewModel) variable);
            }
            else if (8 == variableId) {
                setDetailViewModel((com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel) variable);
            }
            else {
                variableSet = false;
        }
            return variableSet;
    }

    private boolean onChangeShowWebsiteButton(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        // Only field id 0 marks bit 0x2; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
            dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
            dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone overlaps every mask tested in executeBindings (0x14, 0x19, 0x1a
                // and 0x10), so the next pass reapplies all views and attaches the back listener.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public void setSharedViewModel(com.raldalix.freehour.careers.viewModels.CareersSharedViewModel SharedViewModel) {
        this.sharedViewModel = SharedViewModel;
        synchronized(this) {
            // Bit 0x4 overlaps only 0x14, so a new shared view model rereads the selected brand
            // without touching the status text or rootLayout.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setDetailViewModel(com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel DetailViewModel) {
        this.detailViewModel = DetailViewModel;
        synchronized(this) {
            // Bit 0x8 overlaps 0x19 and 0x1a, so both LiveData values are reread and their
            // observers move to the new view model's LiveData.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Any tap reaches navigateBack when detailViewModel is non-null, and is dropped otherwise.
        com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel viewModel = detailViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.navigateBack();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set by callbacks during this pass for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.raldalix.freehour.careers.viewModels.CareersSharedViewModel sharedViewModel = this.sharedViewModel;
        com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel detailViewModel = this.detailViewModel;
        java.lang.String pojoCover = null;
        java.lang.String pojoAvailableRoles = null;
        java.lang.String pojoTitle = null;
        java.lang.String pojoLogo = null;
        java.lang.String pojoDescription = null;
        java.lang.String pojoRequirements = null;
        java.lang.String pojoIdealCandidate = null;
        int acceptInterviewsVisibility = 0;
        int acceptCVsVisibility = 0;
        java.lang.String statusTextValue = null;
        int statusTextVisibility = 0;
        int showWebsiteButtonVisibility = 0;

        // 0x14 means the shared view model changed or a full invalidate is pending.
        if ((dirtyFlags & 0x14L) != 0) {
                CareerBrandItem selectedBrand = null;
                java.lang.Boolean careerBrandItemAcceptInterviews = null;
                java.lang.Boolean careerBrandItemAcceptCVs = null;

                if (sharedViewModel != null) {
                    selectedBrand = sharedViewModel.getSelectedBrand();
                }

                if (selectedBrand != null) {
                    pojoTitle = selectedBrand.getTitle();
                    pojoLogo = selectedBrand.getLogo();
                    pojoIdealCandidate = selectedBrand.getIdealCandidate();
                    pojoAvailableRoles = selectedBrand.getAvailableRoles();
                    pojoRequirements = selectedBrand.getRequirements();
                    careerBrandItemAcceptInterviews = selectedBrand.getAcceptInterviews();
                    pojoCover = selectedBrand.getCover();
                    careerBrandItemAcceptCVs = selectedBrand.getAcceptCVs();
                    pojoDescription = selectedBrand.getDescription();
                }

                // safeUnbox turns a null Boolean into false, so a missing brand or a missing flag
                // hides the matching card.
                boolean acceptInterviews = ViewDataBinding.safeUnbox(careerBrandItemAcceptInterviews);
                boolean acceptCVs = ViewDataBinding.safeUnbox(careerBrandItemAcceptCVs);
                // Bits 0x200 to 0x1000 only record the branch taken in the local copy; they are
                // never written back.
                if((dirtyFlags & 0x14L) != 0) {
                    if(acceptInterviews) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x14L) != 0) {
                    if(acceptCVs) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // For example, acceptInterviews true and acceptCVs null make cvCareerBrandInfo
                // VISIBLE and cvCareerRoles GONE.
                acceptInterviewsVisibility = acceptInterviews ? android.view.View.VISIBLE : android.view.View.GONE;
                acceptCVsVisibility = acceptCVs ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x1b is the union of the two inner masks, so this block is entered when the status text,
        // the website flag or both must be refreshed.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData statusText = null;
                boolean statusTextEmpty = false;

                if (detailViewModel != null) {
                    statusText = detailViewModel.getStatusText();
                }
                // Slot 0 matches case 0 in onFieldChange, and passing null drops the previous
                // observer.
                updateLiveDataRegistration(0, statusText);

                if (statusText != null) {
                    statusTextValue = (java.lang.String) statusText.getValue();
                }

                // Only an exact empty string counts as empty; a null value leaves statusTextEmpty
                // false.
                if (statusTextValue != null) {
                    statusTextEmpty = statusTextValue.equals("");
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(statusTextEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // For example, "" gives GONE, "Closed" gives VISIBLE with that text, and null
                // gives VISIBLE with the text cleared.
                statusTextVisibility = statusTextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData showWebsiteButton = null;

                if (detailViewModel != null) {
                    showWebsiteButton = detailViewModel.getShowWebsiteButton();
                }
                updateLiveDataRegistration(1, showWebsiteButton);

                // A null LiveData or a null value unboxes to false, which hides rootLayout.
                boolean showWebsiteButtonValue = ViewDataBinding.safeUnbox(showWebsiteButton != null ? (java.lang.Boolean) showWebsiteButton.getValue() : null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(showWebsiteButtonValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                showWebsiteButtonVisibility = showWebsiteButtonValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // The back listener is attached only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Both images load with a corner radius of 0, and every string here is null when no
            // brand is selected.
            ImageViewBindingKt.loadImageWithRadius(this.logoView, pojoLogo, 0.0F);
            ImageViewBindingKt.loadImageWithRadius(this.brandImageView, pojoCover, 0.0F);
            this.cvCareerBrandInfo.setVisibility(acceptInterviewsVisibility);
            this.cvCareerRoles.setVisibility(acceptCVsVisibility);
            TextViewBindingAdapter.setText(this.descriptionView, pojoDescription);
            TextViewBindingAdapter.setText(this.availableRolesView, pojoAvailableRoles);
            TextViewBindingAdapter.setText(this.idealCandidateView, pojoIdealCandidate);
            TextViewBindingAdapter.setText(this.requirementsView, pojoRequirements);
            TextViewBindingAdapter.setText(this.subtitleView, pojoTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, statusTextValue);
            this.titleView.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // rootLayout's visibility depends only on the show-website flag, not on the selected
            // brand.
            this.rootLayout.setVisibility(showWebsiteButtonVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including 0x10 from invalidateAll, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must match the updateLiveDataRegistration slots in executeBindings: 0 is
        // the status text and 1 the website flag.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeShowWebsiteButton((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private FragmentCareerBrandDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots. The casts hand views to the base class in the
        // order its constructor takes them, so each index must match the layout's mapBindings
        // order.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.backButton.setTag(null);
        this.logoView.setTag(null);
        this.titleView.setTag(null);
        this.brandImageView.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.cvCareerBrandInfo = (androidx.cardview.widget.CardView) bindings[11];
        this.cvCareerBrandInfo.setTag(null);
        this.cvCareerRoles = (androidx.cardview.widget.CardView) bindings[12];
        this.cvCareerRoles.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[6];
        this.descriptionView.setTag(null);
        this.availableRolesView = (android.widget.TextView) bindings[7];
        this.availableRolesView.setTag(null);
        this.idealCandidateView = (android.widget.TextView) bindings[8];
        this.idealCandidateView.setTag(null);
        this.requirementsView = (android.widget.TextView) bindings[9];
        this.requirementsView.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view.
        setRootTag(root);
        backClickListener = new ClickHandler(this, 1);
        // This is the last step, after backClickListener exists, because the full pass it
        // schedules attaches that listener.
        invalidateAll();
    }
}
