/*
 * Binds the now-free screen: three LiveData observer slots carry the view model's selected entry,
 * free slots and free slots after into the subject views and two RecyclerViews. Each change ORs a
 * bit into mDirtyFlags: 1 for the entry, 2 for free slots, 4 for free slots after, 8 when the view
 * model is replaced and 16 on a full invalidate. executeBindings snapshots and clears the bits,
 * then rebinds only the views whose mask overlaps. The entry's subject supplies both the rounded
 * background colour of colorLayout and the text of subjectText, while both lists go through
 * ElroNixBindingKt.setElroNix together with the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ConstraintBackgroundKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.raldalix.data.models.MutualFree;
import com.raldalix.data.models.Subject;
import com.raldalix.data.models.TimeTableEntry;
import com.raldalix.freehour.R;
import app.elronix.ElroNixBindingKt;
import app.timetable2.LessonViewModel;

import java.util.List;

public class FragmentNowFreeBinding extends FreeSlotsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the close button is looked up by id, into slot 5; slots 0 to 4 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 5);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Slot 4; it receives the value of the view model's getFreeSlotsAfter.
     */
    private final RecyclerView mutualFreeList;
    // local fields
    private long mDirtyFlags = -1L;

    public FragmentNowFreeBinding(DataBindingComponent bindingComponent, View root) {
        // Six views, slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNowFreeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observer slots, one for each LiveData read in executeBindings.
        super(bindingComponent, root, 3
                , (ImageButton) bindings[5]
                , (RecyclerView) bindings[3]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[2]
                );
        this.freeSlotsList.setTag(null);
        this.colorLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mutualFreeList = (RecyclerView) bindings[4];
        this.mutualFreeList.setTag(null);
        this.subjectText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 16 and schedules the first full pass.
        invalidateAll();
    }

    /**
     * Sets the variable.
     *
     * @param variableId variable id
     * @param variable variable value
     * @return true if variable is set, false otherwise
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 8 is the generated id of the view model variable.
        if (8 == variableId) {
            setViewModel((LessonViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LessonViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 8 lies in masks 0x19, 0x1a and 0x1c, so setting a model re-reads all three
            // LiveData and re-points every observer slot.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Marks all dirty flags in bindings, then
     * requests a new rebind of the bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 also lies in all three masks; the assignment drops any other pending bits,
            // which the full pass covers anyway.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Invalidates flag by the provided id.
     *
     * @param localFieldId local field id
     * @param object dirty object
     * @param fieldId id of the dirty flag
     * @return true if LiveData variable is set as dirty, false otherwise
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntry((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeElroNixList((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeFreeTimesList((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntry(androidx.lifecycle.MutableLiveData<TimeTableEntry> liveData, int fieldId) {
        // Bit 1 lies only in mask 0x19, so an entry change redraws the colour and subject text and
        // leaves both lists alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeElroNixList(androidx.lifecycle.MutableLiveData<List<MutualFree>> liveData, int fieldId) {
        // Slot 1 holds getFreeSlots; bit 2 lies only in mask 0x1a, so only freeSlotsList is
        // rebound.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFreeTimesList(androidx.lifecycle.MutableLiveData<List<MutualFree>> liveData, int fieldId) {
        // Slot 2 holds getFreeSlotsAfter; bit 4 lies only in mask 0x1c, so only mutualFreeList is
        // rebound.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes made during the pass schedule a
            // fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LessonViewModel viewModel = this.viewModel;
        Subject entryGetValueSubject = null;
        TimeTableEntry entryGetValue = null;
        List elroNixListGetValue = null;
        List freeTimesListGetValue = null;
        LiveData freeTimesList = null;
        String entryGetValueSubjectName = null;
        LiveData entry = null;
        LiveData elroNixList = null;
        String entryGetValueSubjectColor = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is 1 | 8 | 16: the entry is re-read when it changed, when the model
            // changed, or on a full invalidate.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedEntry
                        entry = viewModel.getSelectedEntry();
                    }
                    // Re-points slot 0 at the current entry LiveData, so later value changes come
                    // back through onFieldChange with localFieldId 0.
                    updateLiveDataRegistration(0, entry);


                    if (entry != null) {
                        // read viewModel.selectedEntry.value
                        entryGetValue = (TimeTableEntry) entry.getValue();
                    }


                    if (entryGetValue != null) {
                        // read viewModel.selectedEntry.value.subject
                        entryGetValueSubject = entryGetValue.getSubject();
                    }


                    // Colour and name are read together, so a null entry or subject leaves both
                    // null and both views receive null.
                    if (entryGetValueSubject != null) {
                        // read viewModel.selectedEntry.value.subject.color
                        entryGetValueSubjectColor = entryGetValueSubject.getColor();
                        // read viewModel.selectedEntry.value.subject.name
                        entryGetValueSubjectName = entryGetValueSubject.getName();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.freeSlots
                        elroNixList = viewModel.getFreeSlots();
                    }
                    updateLiveDataRegistration(1, elroNixList);


                    if (elroNixList != null) {
                        // read viewModel.freeSlots.value
                        elroNixListGetValue = (List) elroNixList.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.freeSlotsAfter
                        freeTimesList = viewModel.getFreeSlotsAfter();
                    }
                    updateLiveDataRegistration(2, freeTimesList);


                    if (freeTimesList != null) {
                        // read viewModel.freeSlotsAfter.value
                        freeTimesListGetValue = (List) freeTimesList.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // The view model travels with the list; both are null before a model is set.
                ElroNixBindingKt.setElroNix(this.freeSlotsList, elroNixListGetValue, viewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // The radius is fixed at 40.0f; the colour is the subject's colour string, or null
                // when there is no subject.
                ConstraintBackgroundKt.setRoundedCornerBackground(this.colorLayout, 40.0f, entryGetValueSubjectColor);
                TextViewBindingAdapter.setText(this.subjectText, entryGetValueSubjectName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // Same adapter as freeSlotsList, fed with the getFreeSlotsAfter value.
                ElroNixBindingKt.setElroNix(this.mutualFreeList, freeTimesListGetValue, viewModel);
        }
    }
    // dirty flag
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
