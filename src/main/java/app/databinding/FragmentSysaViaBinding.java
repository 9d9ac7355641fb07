/*
 * Binds a layout's list view to a SysaViaViewModel's missed-lecture entries. The model arrives
 * through setVariable or setVenue, and its lectures LiveData is observed as local field 0. Each
 * change ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the object lock, re-reads the lectures, and passes the list and the model to
 * MissedLecturesBindingAdapters.bindSysaVia.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raldalix.data.models.MissedLectureEntry;
import com.raldalix.freehour.R;
import com.raldalix.support.customviews.IconTextButton;
import lectures.MissedLecturesBindingAdapters;
import app.sysavia.viewmodels.SysaViaViewModel;

import java.util.List;

public class FragmentSysaViaBinding extends VenueListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots 2 to 4; slots 0 and 1 are not listed here and hold the root
     * layout and the list.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.addMissedLectureButton, 2);
        sViewsWithIds.put(R.id.totalSysaViaTitle, 3);
        sViewsWithIds.put(R.id.advertImageView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentSysaViaBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills five slots, for the root, the list and the three ids above, which the private
        // constructor then casts to their view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSysaViaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single lectures LiveData
        // registered in slot 0.
        super(bindingComponent, root, 1
            , (IconTextButton) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and list tags are cleared once both views are held in fields.
        this.rootLayout.setTag(null);
        this.venueList.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings reads and binds everything.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted; any other id returns false, so the caller knows
        // nothing was set.
        if (8 == variableId) {
            setVenue((SysaViaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVenue(@Nullable SysaViaViewModel Venue) {
        this.venue = Venue;
        synchronized(this) {
            // Bit 0x2 marks a replaced model; it falls inside the 0x7 mask, so the next bind reads
            // the lectures from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops any pending bits, but 0x4 alone still passes the
            // 0x7 mask, so every binding runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Local field 0 is the lectures LiveData registered in executeBindings; any other id
            // leaves the binding clean.
            return onChangeViewModelSysaVia((MutableLiveData<List<MissedLectureEntry>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSysaVia(MutableLiveData<List<MissedLectureEntry>> ViewModelSysaVia, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving mid-bind sets fresh bits
            // for another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<MissedLectureEntry> viewModelSysaViaGetValue = null;
        LiveData<List<MissedLectureEntry>> viewModelSysaVia = null;

        SysaViaViewModel viewModel = this.venue;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getLectures()
                        viewModelSysaVia = viewModel.getLectures();
                    }
                    // Registering on every dirty pass, even with null, points slot 0 at the
                    // current model's LiveData, so a replaced model's lectures no longer mark this
                    // binding dirty.
                    updateLiveDataRegistration(0, viewModelSysaVia);


                    if (viewModelSysaVia != null) {
                        // read viewModel.getLectures().getValue()
                        viewModelSysaViaGetValue = viewModelSysaVia.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter still runs when the model or its LiveData is null, receiving null for
            // the list and possibly for the model.
            MissedLecturesBindingAdapters.bindSysaVia(this.venueList, viewModelSysaViaGetValue, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLectures()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
