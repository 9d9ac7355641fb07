/*
 * Binds the promo-code offer screen: three LiveData observer slots follow the view model's offer
 * list, single offer and loading flag, filling offersRecyclerView, the offer image and texts, and
 * the visibility of container. Each change ORs a bit into dirtyFlags: 1 for the list, 2 for the
 * offer, 4 for loading, 8 when the view model is replaced and 16 on a full invalidate.
 * executeBindings snapshots and clears them, rebinds the views whose mask overlaps, and marks the
 * branches it takes with bits 0x20 to 0x100 on its local copy. The action button's clicks go
 * through a ClickHandler built on this listener with source id 1, and onClick asks the view model
 * to navigate back.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.navigation.Navigator;

public class FragmentPromoCodesBinding extends OfferListBinding implements ClickHandler.Listener  {

    /**
     * Both are null: there are no included layouts and no views looked up by id, so every slot
     * comes from a layout tag.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    /**
     * Slot 2; its click listener is attached only during a pass with bit 0x10.
     */
    @NonNull
    private final android.widget.ImageButton actionButton;
    // listeners
    private final android.view.View.OnClickListener onClickListener;
    // dirty flag
    private  long dirtyFlags = -1L;

    public FragmentPromoCodesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views, slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPromoCodesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observer slots: 0 for the offer list, 1 for the offer, 2 for the
        // loading flag.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.offerImage.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.actionButton = (android.widget.ImageButton) bindings[2];
        this.actionButton.setTag(null);
        this.container.setTag(null);
        this.offersRecyclerView.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new ClickHandler(this, 1);
        // Comes after the listener is created, so the full pass it schedules has a listener to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 16 lies in every mask and is the only bit that attaches the click listener.
                dirtyFlags = 0x10L;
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
        // 8 is the generated id of the view model variable; other ids return false.
        if (8 == variableId) {
            setViewModel((app.lanronia.PromoCodesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.lanronia.PromoCodesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 8 lies in masks 0x19, 0x1a and 0x1d, so a new model re-reads all three LiveData
            // and re-points every slot.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls in executeBindings; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeOffers((androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.OfferItem>>) object, fieldId);
            }
            case 1: {
                return onChangeOffer((androidx.lifecycle.MutableLiveData<com.raldalix.data.models.OfferItem>) object, fieldId);
            }
            case 2: {
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeOffers(androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.OfferItem>> ViewModelOffersListGetValue, int fieldId) {
        // Bit 1 lies in 0x19 and 0x1d, so a list change rebinds the RecyclerView and re-checks the
        // empty state.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOffer(androidx.lifecycle.MutableLiveData<com.raldalix.data.models.OfferItem> ViewModelOffersGetValue, int fieldId) {
        // Bit 2 lies only in 0x1a, which covers the image, title and subtitle.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoadingGetValue, int fieldId) {
        // Bit 4 lies only in 0x1d, the path that sets the container's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive mid-pass set fresh
            // bits and get their own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        app.lanronia.PromoCodesViewModel viewModel = this.viewModel;
        java.lang.String viewModelOffersTitle = null;
        java.lang.String viewModelOffersSubtitle = null;
        java.lang.String viewModelOffersImageUrl = null;
        java.util.List<com.raldalix.data.models.OfferItem> viewModelOffersListGetValue = null;
        com.raldalix.data.models.OfferItem viewModelOffersGetValue = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.raldalix.data.models.OfferItem>> viewModelOffersList = null;
        androidx.lifecycle.LiveData<com.raldalix.data.models.OfferItem> viewModelOffers = null;
        boolean viewModelOffersListGetValueViewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLECount = false;
        boolean viewModelIsLoadingGetValueViewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLE = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is 1 | 8 | 16: the list is re-read on a list change, a model change or a
            // full invalidate.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.getOffersList()
                    viewModelOffersList = (viewModel != null) ? viewModel.getOffersList() : null;
                    updateLiveDataRegistration(0, viewModelOffersList);


                    if (viewModelOffersList != null) {
                        // read viewModel.getOffersList().getValue()
                        viewModelOffersListGetValue = viewModelOffersList.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.getOffers()
                    viewModelOffers = (viewModel != null) ? viewModel.getOffers() : null;
                    updateLiveDataRegistration(1, viewModelOffers);


                    if (viewModelOffers != null) {
                        // read viewModel.getOffers().getValue()
                        viewModelOffersGetValue = viewModelOffers.getValue();
                    }

                // A null offer leaves the title, subtitle and image URL null, and the views below
                // receive those nulls.
                if (viewModelOffersGetValue != null) {
                    // read viewModel.getOffers().getValue().getTitle()
                    viewModelOffersTitle = viewModelOffersGetValue.getTitle();
                    // read viewModel.getOffers().getValue().getSubtitle()
                    viewModelOffersSubtitle = viewModelOffersGetValue.getSubtitle();
                    // read viewModel.getOffers().getValue().getImageUrl()
                    viewModelOffersImageUrl = viewModelOffersGetValue.getImageUrl();
                }
            }
            if ((dirtyFlags & 0x1dL) != 0) {

                    // read viewModel.isLoading()
                    viewModelIsLoading = (viewModel != null) ? viewModel.isLoading() : null;
                    updateLiveDataRegistration(2, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading().getValue()
                        viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.isLoading().getValue())
                    viewModelIsLoadingGetValueViewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLE = ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
                // safeUnbox turns a null Boolean into false, so an unset loading flag counts as
                // not loading; 0x100 then marks the not-loading branch and 0x80 the loading one.
                if((dirtyFlags & 0x1dL) != 0) {
                    if(!viewModelIsLoadingGetValueViewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLE) {
                            dirtyFlags |= 0x100L;

                    }
                    else {
                            dirtyFlags |= 0x80L;

                    }
                }
            }
        }
        // Runs only when not loading. If only the loading flag changed (bit 4), the 0x19 block was
        // skipped, so the list is read and slot 0 re-pointed here to have a value to test.
        if ((dirtyFlags & 0x100L) != 0) {

                // read viewModel.getOffersList()
                viewModelOffersList = (viewModel != null) ? viewModel.getOffersList() : null;
                updateLiveDataRegistration(0, viewModelOffersList);

                if (viewModelOffersList != null) {
                    // read viewModel.getOffersList().getValue()
                    viewModelOffersListGetValue = viewModelOffersList.getValue();
                }

            // read viewModel.getOffersList().getValue().size() == 0, a missing list counts as empty
            viewModelOffersListGetValueViewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLECount = (viewModelOffersListGetValue != null ? viewModelOffersListGetValue.size() : 0) == 0;
        }

        // Example: loading false with 0 items gives true, bit 0x40 and View.VISIBLE; loading false
        // with 3 items, or loading true with any list, gives false, bit 0x20 and View.GONE.
        if ((dirtyFlags & 0x1dL) != 0) {
                // the empty view shows only when nothing is loading and the list is empty
                if (viewModelIsLoadingGetValueViewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLE) {
                        viewModelOffersListGetValueViewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLECount = false;
                }
                if(viewModelOffersListGetValueViewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLECount) {
                        dirtyFlags |= 0x40L;

                }
                else {
                        dirtyFlags |= 0x20L;

                }
                viewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLE = (viewModelOffersListGetValueViewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLECount) ? (View.VISIBLE) : (View.GONE);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
                // The radius is 0.0f, and a null URL is passed through as it is.
                app.binding.ImageViewBindingKt.loadImageWithRadius(this.offerImage, viewModelOffersImageUrl, 0.0f);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelOffersSubtitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelOffersTitle);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full invalidate, since the listener object never changes.
            this.actionButton.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // container takes the VISIBLE or GONE value worked out above.
            this.container.setVisibility(viewModelIsEmptyViewRecyclerViewGONERecyclerViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // Both the list and the view model may be null before a model is set.
                app.offerlist.LinkListBindingAdapter.bindItems(this.offersRecyclerView, viewModelOffersListGetValue, viewModel);
        }
    }
    // callback impls
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        Navigator viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model field is read as a Navigator; with no model set the click does nothing,
        // whatever sourceId is.
        viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull) {



                // viewModel.navigateBack()
                viewModel.navigateBack();
        }
    }
}
