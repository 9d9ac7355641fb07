/*
 * Binds a group-selection dialog to a SelectableViewModel and a SelectableListener. The view
 * model's filtered groups are pushed into a RecyclerView along with the listener, and the submit
 * button asks the view model to select the first available group. setViewModel,
 * setSelectionHandler, invalidateAll and changes in the filtered-groups LiveData each set one bit
 * of dirtyFlags and request a rebind, and executeBindings consumes those bits. The LiveData is
 * registered as observed slot 0 inside executeBindings, which routes its later changes into
 * onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.data.models.SelectableGroup;
import com.raldalix.freehour.R;

import java.util.List;

import callback.ClickHandler;
import groups.GroupListBindingKt;
import app.selectable.SelectableListener;
import app.selection.SelectableViewModel;

public class FragmentSelectableGroupDialogBinding extends AuthFormBinding implements ClickHandler.Listener  {

    private static final ViewDataBinding.IncludedLayouts NO_BINDING;

    private static final SparseIntArray VIEW_ID_MAP;

    /**
     * Bit 1 is a change in the filtered groups, bit 2 a new selection handler, bit 4 a new view
     * model and bit 8 a full refresh.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    private final RecyclerView groupsRecyclerView;

    private final View.OnClickListener clickListener;

    public FragmentSelectableGroupDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, NO_BINDING, VIEW_ID_MAP));
    }
    static {
    NO_BINDING = null;
    // Slots 3 to 5 are found by layout id; slots 0 to 2 (the root, the submit button and the
    // RecyclerView) are found through their binding tags.
    VIEW_ID_MAP = new SparseIntArray();
VIEW_ID_MAP.put(R.id.closeCardView, 3);
VIEW_ID_MAP.put(R.id.closeButton, 4);
VIEW_ID_MAP.put(R.id.searchEditText, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 6 sets the selection handler and id 8 the view model; any other id is refused
            // with false.
            if (6 == variableId) {
                setSelectionHandler((SelectableListener) variable);
            }
            else if (8 == variableId) {
                setViewModel((SelectableViewModel) variable);
            }
            else {
                variableSet = false;
        }
            return variableSet;
    }

    private boolean onChangeGroups(androidx.lifecycle.MutableLiveData<java.util.List<SelectableGroup>> LiveData, int fieldId) {
        // Returning true lets the base class schedule a rebind, and bit 1 alone is enough to
        // refill the list in executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
            dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSelectionHandler(SelectableListener SelectionHandler) {
        this.selectionHandler = SelectionHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(SelectableViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 8 also lies inside the 0xf mask, so a full refresh both refills the list and
                // attaches the click listener again.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        SelectableViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click does nothing when no view model is set.
        if (viewModelJavaLangObjectNull) {
            viewModel.selectFirstAvailable();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means notices arriving during this pass land in
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectableListener selectionHandler = this.selectionHandler;
        SelectableViewModel viewModel = this.viewModel;
        List groupsViewModelFilteredGroups = null;

        // Example: setSelectionHandler sets 0x2, and 0x2 & 0xf is nonzero, so the groups are
        // re-read and the list is set again with the new handler; 0x2 & 0x8 is 0, so the listener
        // is left alone.
        if ((dirtyFlags & 0xfL) != 0) {
                LiveData groups = null;

                if (viewModel != null) {
                    groups = viewModel.getFilteredGroups();
                }
                // Registering null when there is no view model drops any earlier registration, so
                // the old view model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, groups);

                if (groups != null) {
                    groupsViewModelFilteredGroups = (List) groups.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The list handed over is null when there is no view model or the LiveData holds no
            // value.
            GroupListBindingKt.setSelectableGroups(this.groupsRecyclerView, groupsViewModelFilteredGroups, selectionHandler);
        }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroups((androidx.lifecycle.MutableLiveData<java.util.List<SelectableGroup>>) object, fieldId);
        }
        return false;
    }

    private FragmentSelectableGroupDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots, matching the single LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.EditText) bindings[5]
            );
        this.submitButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupsRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.groupsRecyclerView.setTag(null);
        setRootTag(root);
        // Id 1 comes back to onClick as sourceId, which onClick does not read because there is
        // only one click source.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
