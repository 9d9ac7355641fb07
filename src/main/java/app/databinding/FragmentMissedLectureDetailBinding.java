/*
 * Binds the missed-lecture detail screen: one observer slot follows the view model's detail item
 * list into itemList, and another follows the current entry, whose subject name is shown in
 * emptyText. Triggers OR bits into dirtyFlags: 1 when the list changed, 2 when the entry changed,
 * 4 when the view model is replaced and 8 on a full invalidate. executeBindings snapshots and
 * clears them, then rebinds the views whose mask overlaps. Until setVenueViewModel stores a model,
 * both views receive null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raldalix.data.models.MissedLectureEntry;
import com.raldalix.data.models.Subject;
import com.raldalix.freehour.R;

import app.timetable2.Feature;
import app.sysavia.viewmodels.MissedLectureDetailViewModel;
import lists.LectureListBindings;

import java.util.List;

public class FragmentMissedLectureDetailBinding extends VenueSelectorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids listed here are looked up into slots 3 to 7; slots 0 to 2 are not listed and come from
     * the views' layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 3);
        sViewsWithIds.put(R.id.titleTextView, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.editContainer, 6);
        sViewsWithIds.put(R.id.deleteContainer, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Dirty flag
    private  long dirtyFlags = -1;

    public FragmentMissedLectureDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Eight views, slots 0 to 7; sIncludes is null since nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMissedLectureDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of LiveData observer slots: 0 for the detail items, 1 for the entry.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[5]
            , (com.raldalix.support.customviews.IconTextButton) bindings[7]
            , (com.raldalix.support.customviews.IconTextButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.itemList.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; with no view model yet it binds null to both views.
        invalidateAll();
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
    public  boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 8 is the generated id of the view model variable; other ids return false and leave
            // the binding untouched.
            if (8 == variableId) {
                setVenueViewModel((MissedLectureDetailViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setVenueViewModel(MissedLectureDetailViewModel VenueViewModel) {
        this.mViewModel = VenueViewModel;
        synchronized(this) {
            // Bit 4 lies in both masks 0xd and 0xe, so a new model re-reads the list and the entry
            // and re-points both observer slots.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing; bit 8 alone lies in both masks, so every view is
                // rebound.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the detail item list and slot 1 the entry; an unknown slot returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLectures((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelEntry((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLectures(androidx.lifecycle.MutableLiveData<java.util.List<Feature>> ViewModelLectures, int fieldId) {
        // Field id 0 is the LiveData value change; bit 1 lies only in mask 0xd, so only the list
        // is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEntry(androidx.lifecycle.MutableLiveData<MissedLectureEntry> ViewModelEntry, int fieldId) {
        // Bit 2 lies only in mask 0xe, so only the subject name text is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // new bits and get a pass of their own.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<Feature> viewModelLecturesLiveDataValue = null;
        Subject viewModelEntryToSubject = null;
        java.lang.String viewModelEntrySubjectName = null;
        MissedLectureEntry viewModelEntryLiveDataValue = null;
        LiveData<List<Feature>> viewModelLectures = null;
        MissedLectureDetailViewModel viewModel = mViewModel;
        LiveData<MissedLectureEntry> viewModelEntry = null;




        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getDetailItems()
                        viewModelLectures = viewModel.getDetailItems();
                    }
                    // Re-points slot 0 at the current list LiveData so later changes come back
                    // through onFieldChange; with no model, the list stays null.
                    updateLiveDataRegistration(0, viewModelLectures);


                    if (viewModelLectures != null) {
                        // read viewModel.getDetailItems().getValue()
                        viewModelLecturesLiveDataValue = viewModelLectures.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getEntry()
                        viewModelEntry = viewModel.getEntry();
                    }
                    updateLiveDataRegistration(1, viewModelEntry);


                    if (viewModelEntry != null) {
                        // read viewModel.getEntry().getValue()
                        viewModelEntryLiveDataValue = viewModelEntry.getValue();
                    }


                    // Each link of the entry, subject, name chain stops at the first null, so a
                    // missing entry or subject yields null text instead of throwing.
                    if (viewModelEntryLiveDataValue != null) {
                        // read viewModel.getEntry().getValue().getSubject()
                        viewModelEntryToSubject = viewModelEntryLiveDataValue.getSubject();
                    }


                    if (viewModelEntryToSubject != null) {
                        // read viewModel.getEntry().getValue().getSubject().getName()
                        viewModelEntrySubjectName = viewModelEntryToSubject.getName();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives the list exactly as the LiveData holds it, null included.
            LectureListBindings.setLectures(this.itemList, viewModelLecturesLiveDataValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // emptyText shows the current entry's subject name, or null when any link of the chain
            // is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, viewModelEntrySubjectName);
        }
    }
}
