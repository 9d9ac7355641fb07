/*
 * Binds a StandViewModel to the stand detail layout: the stand's cover and texts go into an image
 * and three text views, and its links fill a LinearLayout. Setting the view model, or a change in
 * one of its two observed LiveData values, sets a bit in dirtyFlags and schedules a rebind.
 * executeBindings then re-reads only the groups whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding.ImageViewBindingKt;
import app.binding.LinkBindingKt;
import app.stands.StandViewModel;

public class StandDetailBinding extends StandDetailBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    // 0x1: links live data, 0x2: stand live data, 0x4: view model, 0x8: full rebind
    private long dirtyFlags = -1;
    private final ScrollView rootScrollView;
    private final ImageView coverImageView;
    private final TextView titleTextView;
    private final TextView subtitleTextView;
    private final TextView descriptionTextView;
    private final LinearLayout linksContainer;

    public StandDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array, with one slot per bound view; the private
        // constructor reads indices 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private StandDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves the two observed-LiveData slots: 0 for links and 1 for stand,
        // which are the IDs used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            );
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the tag that mapBindings used to locate the view; the same is done for each bound
        // view below.
        this.rootScrollView.setTag(null);
        this.coverImageView = (ImageView) bindings[1];
        this.coverImageView.setTag(null);
        this.titleTextView = (TextView) bindings[2];
        this.titleTextView.setTag(null);
        this.subtitleTextView = (TextView) bindings[3];
        this.subtitleTextView.setTag(null);
        this.descriptionTextView = (TextView) bindings[4];
        this.descriptionTextView.setTag(null);
        this.linksContainer = (LinearLayout) bindings[5];
        this.linksContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x8 instead of OR-ing it in. 0x8 is part of both masks 0xd and 0xe
     * in executeBindings, so the next pass refreshes both the links and the stand views.
     */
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
            if (8 == variableId) {
                setViewModel((StandViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(StandViewModel viewModel) {
        this.viewModel = (StandViewModel) viewModel;
        synchronized(this) {
            // Bit 0x4 matches both 0xd and 0xe, so a new view model re-reads links and stand and
            // re-registers both LiveData observers.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLinksChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.Link>>) object, fieldId);
            case 1 :
                return onStandChanged((androidx.lifecycle.MutableLiveData<com.raldalix.freehour.freshers.stands.Stand>) object, fieldId);
        }
        return false;
    }
    private boolean onLinksChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.Link>> Links, int fieldId) {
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
    private boolean onStandChanged(androidx.lifecycle.MutableLiveData<com.raldalix.freehour.freshers.stands.Stand> Stand, int fieldId) {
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
        // Copies and clears the flags in one locked step. A change that arrives during this pass
        // sets fresh bits and is picked up by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            LiveData links = null;
            LiveData stand = null;
            StandViewModel viewModel = this.viewModel;
            java.util.List<com.raldalix.data.models.Link> viewModelLinksGet = null;
            java.lang.String viewModelStandGetCover = null;
            java.lang.String viewModelStandGetDescription = null;
            com.raldalix.freehour.freshers.stands.Stand viewModelStandGet = null;
            java.lang.String viewModelStandGetSubtitle = null;
            java.lang.String viewModelStandGetTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // Runs for 0x1, 0x4 or 0x8. For example, flags 0x2 from a stand change give 0x2 &
                // 0xd = 0, so the links container is left alone.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.links
                        links = viewModel.getLinks();
                    }
                    // Called even when the view model or its links is null, so an observer on a
                    // previous LiveData is replaced; with null, the slot observes nothing.
                    updateLiveDataRegistration(0, links);


                    if (links != null) {
                        // read viewModel.links.get()
                        viewModelLinksGet = (java.util.List<com.raldalix.data.models.Link>) links.getValue();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.stand
                        stand = viewModel.getStand();
                    }
                    updateLiveDataRegistration(1, stand);


                    if (stand != null) {
                        // read viewModel.stand.get()
                        viewModelStandGet = (com.raldalix.freehour.freshers.stands.Stand) stand.getValue();
                    }


                    // With no stand value, all four strings stay null, and the views below are set
                    // from those nulls.
                    if (viewModelStandGet != null) {
                        // read viewModel.stand.get().getCover()
                        viewModelStandGetCover = viewModelStandGet.getCover();
                        // read viewModel.stand.get().getDescription()
                        viewModelStandGetDescription = viewModelStandGet.getDescription();
                        // read viewModel.stand.get().getSubtitle()
                        viewModelStandGetSubtitle = viewModelStandGet.getSubtitle();
                        // read viewModel.stand.get().getTitle()
                        viewModelStandGetTitle = viewModelStandGet.getTitle();
                    }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ImageViewBindingKt.loadImageWithRadius(this.coverImageView, viewModelStandGetCover, 60.0F);
            TextViewBindingAdapter.setText(this.titleTextView, viewModelStandGetTitle);
            TextViewBindingAdapter.setText(this.subtitleTextView, viewModelStandGetSubtitle);
            TextViewBindingAdapter.setText(this.descriptionTextView, viewModelStandGetDescription);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The view model is passed along with the list, which is null when there is no view
            // model or no links value.
            LinkBindingKt.populateLinks(this.linksContainer, viewModelLinksGet, viewModel);
        }
    }
}
