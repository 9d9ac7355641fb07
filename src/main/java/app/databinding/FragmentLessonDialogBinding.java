/*
 * Binds a lesson detail dialog layout to a LessonViewModel. Four LiveData sources (the selected
 * entry, map availability, slot info and free slots) drive visibility, text, background colour and
 * two RecyclerViews, and three buttons call back into the view model. setViewModel and the
 * onChange handlers only OR bits into dirtyFlags under the object lock and then a rebind runs.
 * executeBindings takes and clears those bits and refreshes just the view groups whose bits are
 * set. Click listeners are attached only on a full rebind and reach onClick through a numeric
 * source id, and the constructor ends with invalidateAll so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.raldalix.data.models.MutualFree;
import com.raldalix.data.models.Subject;
import com.raldalix.data.models.TimeTableEntry;
import com.raldalix.freehour.R;
import com.raldalix.support.customviews.IconTextButton;

import java.util.List;

import app.binding.ConstraintBackgroundKt;
import callback.ClickHandler;
import lists.LectureListBindings;
import app.elronix.ElroNixBindingKt;
import app.timetable2.Feature;
import app.timetable2.LessonViewModel;

public class FragmentLessonDialogBinding extends CareerCategoryBinding implements ClickHandler.Listener  {

    /**
     * Null means the layout has no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts NO_BINDING;

    /**
     * Maps the one view found by id, closeButton, to slot 12 of the bindings array; every other
     * slot is a view located through its binding tag.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    // dirty bits: 0x1 entry, 0x2 mapAvailable, 0x4 groupList, 0x8 mutualFreeList, 0x10 viewModel, 0x20 all
    private long dirtyFlags = -1;
    private final ConstraintLayout detailLayout;
    private final IconTextButton deleteButton;
    private final TextView locationView;
    private final CardView colorCardView;
    private final TextView notesView;
    private final IconTextButton mapButton;
    private final IconTextButton editButton;

    private final View.OnClickListener deleteClickListener;
    private final View.OnClickListener mapClickListener;
    private final View.OnClickListener editClickListener;

    /**
     * mapBindings collects 13 view slots, indices 0 to 12, from the inflated root and passes the
     * array to the private constructor, which casts each slot to its view type.
     */
    public FragmentLessonDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, NO_BINDING, VIEW_ID_MAP));
    }
    static {
    NO_BINDING = null;
    VIEW_ID_MAP = new SparseIntArray();
VIEW_ID_MAP.put(R.id.closeButton, 12);
    }

    /**
     * Only variable id 8 is accepted, and it is cast to LessonViewModel; any other id returns
     * false so the caller knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (8 == variableId) {
                setViewModel((LessonViewModel) variable);
            }
            else {
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Reached through onFieldChange for registration slot 0. Only fieldId 0, the whole-value
     * change, marks the entry bit 0x1; any other id returns false and schedules no rebind.
     */
    private boolean onChangeEntry(androidx.lifecycle.MutableLiveData<TimeTableEntry> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
            dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 handler: fieldId 0 marks bit 0x4, which refreshes only the itemsRecyclerView list.
     */
    private boolean onChangeGroupList(androidx.lifecycle.MutableLiveData<java.util.List<Feature>> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
            dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 handler: fieldId 0 marks bit 0x8, which refreshes only the secondRecyclerView list.
     */
    private boolean onChangeMutualFreeList(androidx.lifecycle.MutableLiveData<java.util.List<MutualFree>> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
            dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 handler: fieldId 0 marks bit 0x2, which refreshes only the map button visibility.
     */
    private boolean onChangeMapAvailable(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
            dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is part of every data mask in executeBindings (0x31, 0x32, 0x34, 0x38), so a new
     * model causes all four LiveData to be fetched and re-registered. Click listeners are not
     * reattached because that needs 0x20, but onClick reads the field at click time and so reaches
     * the new model.
     */
    @Override
    public void setViewModel(LessonViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Assigns 0x20 rather than ORing it in; because 0x20 is in every mask, the next pass refreshes
     * every view and also attaches the click listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Dispatches by the id each ClickHandler was built with in the constructor: 1 map, 2 edit, 3
     * delete. The view model is read once, and when it is null the click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        LessonViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        boolean viewModelJavaLangObjectNull1 = false;
        boolean viewModelJavaLangObjectNull2 = false;

        switch (sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openMap();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel.checkEditAllowed();
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel.checkDeleteDialog();
                }
                break;
            }
        }
    }

    /**
     * Takes a snapshot of the bits and clears them inside the lock, so a change that arrives
     * during the pass sets fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LessonViewModel viewModel = this.viewModel;
        List elroNix = null;
        java.lang.String pojoName = null;
        java.lang.String pojoColor = null;
        List groupListValue = null;
        int mapAvailableVisibility = 0;
        java.lang.String pojoNotes = null;
        int pojoIsFreeVisibility = 0;

        // The first phase reads values only for groups whose bit is set, and the second phase
        // applies them with the same masks, so the null and zero defaults above are never pushed
        // to a group that was not recomputed. For example, a change of only map availability (0x2)
        // runs just the 0x32 block and then sets only the map button visibility.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData selectedEntry = null;
                TimeTableEntry pojo = null;
                Subject pojoSubject = null;
                boolean pojoIsFree = false;

                if (viewModel != null) {
                    selectedEntry = viewModel.getSelectedEntry();
                }
                // Registers the entry LiveData in slot 0 so its changes come back through
                // onFieldChange case 0; passing null removes the observer left from an earlier
                // view model.
                updateLiveDataRegistration(0, selectedEntry);

                if (selectedEntry != null) {
                    pojo = (TimeTableEntry) selectedEntry.getValue();
                }

                // With no entry every value keeps its default: notes and title become null and
                // pojoIsFree stays false, so the lesson controls stay visible.
                if (pojo != null) {
                    pojoSubject = pojo.getSubject();
                    pojoNotes = pojo.getNotes();
                    pojoIsFree = pojo.isFree();
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(pojoIsFree) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                if (pojoSubject != null) {
                    pojoColor = pojoSubject.getColor();
                    pojoName = pojoSubject.getName();
                }

                // A free slot hides the action, delete, location, colour card and edit views,
                // while a regular lesson shows them.
                pojoIsFreeVisibility = pojoIsFree ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData mapAvailable = null;

                if (viewModel != null) {
                    mapAvailable = viewModel.getMapAvailable();
                }
                updateLiveDataRegistration(1, mapAvailable);

                // safeUnbox turns a missing view model, a missing LiveData or a null value into
                // false, which hides the map button.
                boolean viewModelMapAvailable = ViewDataBinding.safeUnbox(mapAvailable != null ? (java.lang.Boolean) mapAvailable.getValue() : null);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelMapAvailable) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                mapAvailableVisibility = !viewModelMapAvailable ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData groupList = null;

                if (viewModel != null) {
                    groupList = viewModel.getSlotInfo();
                }
                // Slot 2 feeds itemsRecyclerView; the list stays null when there is no view model
                // or the LiveData holds no value.
                updateLiveDataRegistration(2, groupList);

                if (groupList != null) {
                    groupListValue = (List) groupList.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData mutualFreeList = null;

                if (viewModel != null) {
                    mutualFreeList = viewModel.getFreeSlots();
                }
                // Slot 3 feeds secondRecyclerView, which also receives the view model itself.
                updateLiveDataRegistration(3, mutualFreeList);

                if (mutualFreeList != null) {
                    elroNix = (List) mutualFreeList.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.actionButton.setVisibility(pojoIsFreeVisibility);
            // The subject colour, null when the entry or its subject is missing, goes to the
            // rounded background helper with a 40.0F radius argument.
            ConstraintBackgroundKt.setRoundedCornerBackground(this.rootLayout, 40.0F, pojoColor);
            this.deleteButton.setVisibility(pojoIsFreeVisibility);
            this.locationView.setVisibility(pojoIsFreeVisibility);
            this.colorCardView.setVisibility(pojoIsFreeVisibility);
            TextViewBindingAdapter.setText(this.notesView, pojoNotes);
            this.editButton.setVisibility(pojoIsFreeVisibility);
            TextViewBindingAdapter.setText(this.titleView, pojoName);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ElroNixBindingKt.setElroNix(this.secondRecyclerView, elroNix, viewModel);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            LectureListBindings.setLectures(this.itemsRecyclerView, groupListValue);
        }
        // The listeners are fixed objects made in the constructor, so they are set only on a full
        // rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.mapButton.setOnClickListener(mapClickListener);
            this.editButton.setOnClickListener(editClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mapButton.setVisibility(mapAvailableVisibility);
        }
    }

    /**
     * Stays true from construction until the first pass, because the constructor ends with
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a change from a registered LiveData to its handler by slot: 0 entry, 1 map
     * availability, 2 slot info, 3 free slots. These slots match the indices given to
     * updateLiveDataRegistration, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntry((androidx.lifecycle.MutableLiveData<TimeTableEntry>) object, fieldId);
            case 1 :
                return onChangeMapAvailable((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeGroupList((androidx.lifecycle.MutableLiveData<java.util.List<Feature>>) object, fieldId);
            case 3 :
                return onChangeMutualFreeList((androidx.lifecycle.MutableLiveData<java.util.List<MutualFree>>) object, fieldId);
        }
        return false;
    }

    /**
     * Receives the slot array from mapBindings: slots 1, 2, 3, 9, 11 and 12 go to the superclass,
     * and the rest go to this class's fields. The count 4 is the number of LiveData registration
     * slots, 0 to 3, used in executeBindings.
     */
    private FragmentLessonDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.raldalix.support.customviews.IconTextButton) bindings[9]
            , (android.widget.ImageButton) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Each binding tag is cleared once its view is taken, and setRootTag then links the root
        // view to this binding.
        this.actionButton.setTag(null);
        this.itemsRecyclerView.setTag(null);
        this.rootLayout.setTag(null);
        this.secondRecyclerView.setTag(null);
        this.detailLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.detailLayout.setTag(null);
        this.deleteButton = (com.raldalix.support.customviews.IconTextButton) bindings[10];
        this.deleteButton.setTag(null);
        this.locationView = (android.widget.TextView) bindings[4];
        this.locationView.setTag(null);
        this.colorCardView = (androidx.cardview.widget.CardView) bindings[5];
        this.colorCardView.setTag(null);
        this.notesView = (android.widget.TextView) bindings[6];
        this.notesView.setTag(null);
        this.mapButton = (com.raldalix.support.customviews.IconTextButton) bindings[7];
        this.mapButton.setTag(null);
        this.editButton = (com.raldalix.support.customviews.IconTextButton) bindings[8];
        this.editButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll so they exist when the first pass
        // attaches them; each id must match a case in onClick.
        deleteClickListener = new ClickHandler(this, 3);
        mapClickListener = new ClickHandler(this, 1);
        editClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }
}
