/*
 * Binds the careers list layout to a CareersListViewModel. The view model's items LiveData is
 * observed, and when that LiveData, the view model or the whole binding is marked dirty, the
 * current list and the view model go to loadCareerItems on the RecyclerView. Setters and LiveData
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and does the view work. The constructor maps the inflated views
 * into an array, passes the id-tagged ones to the parent and keeps the root and the RecyclerView
 * itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.data.models.CareerBrandItem;
import com.raldalix.freehour.R;
import com.raldalix.freehour.careers.adapters.CareersBindingAdapterKt;
import com.raldalix.freehour.careers.viewModels.CareersListViewModel;
import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel;

import java.util.List;

public class FragmentCareersListBinding extends CareersListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each id-bearing view to its index in the array filled by mapBindings. Indices 2 to 7
     * here must stay below the size of 8 passed in the constructor.
     */
    private static final SparseIntArray VIEW_ID_INDICES = new SparseIntArray();

    static {
        VIEW_ID_INDICES.put(R.id.headerView, 2);
        VIEW_ID_INDICES.put(R.id.backButton, 3);
        VIEW_ID_INDICES.put(R.id.titleTextView, 4);
        VIEW_ID_INDICES.put(R.id.infoButton, 5);
        VIEW_ID_INDICES.put(R.id.deloitteButton, 6);
        VIEW_ID_INDICES.put(R.id.listTitleTextView, 7);
    }

    private final ConstraintLayout rootLayout;
    private final RecyclerView careersRecyclerView;
    /**
     * Bit 0x1 marks the items LiveData, 0x2 the list view model and 0x8 a full rebind. Starting at
     * -1 leaves every bit set until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long dirtyFlags = -1L;

    public FragmentCareersListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {

        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, INCLUDES, VIEW_ID_INDICES));
    }

    private FragmentCareersListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageButton) bindings[3]
                , (ImageButton) bindings[6]
                , (ConstraintLayout) bindings[2]
                , (ImageButton) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        // Tags are cleared once each view has been taken out of the mapped array, so the layout's
        // binding tags no longer sit on these views.
        rootLayout.setTag(null);

        careersRecyclerView = (RecyclerView) bindings[1];
        careersRecyclerView.setTag(null);

        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills the list even before a view
        // model is set. In that case loadCareerItems receives a null list and a null model.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onChangeViewModelItems(MutableLiveData<List<CareerBrandItem>> viewModelItems, int fieldId) {
        // Field id 0 is the LiveData's own change. Any other id returns false, reporting that
        // nothing relevant changed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 8 is the list view model and 7 the shared view model. Any other id returns
        // false, so the caller learns the variable is not used by this layout.
        if (8 == variableId) {
            setListViewModel((CareersListViewModel) variable);
        } else if (7 == variableId) {
            setSharedViewModel((CareersSharedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListViewModel(@Nullable CareersListViewModel listViewModel) {
        this.mViewModel = listViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies property 8 before requesting the rebind that will read the new view model's
        // items.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setSharedViewModel(CareersSharedViewModel sharedViewModel) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagSnapshot;
        synchronized (this) {
            dirtyFlagSnapshot = dirtyFlags;
            dirtyFlags = 0;
        }
        CareersListViewModel listViewModel = this.mViewModel;
        List<CareerBrandItem> viewModelItems = null;
        // Mask 11 is 0x1, 0x2 and 0x8 together, so the items are re-read when the LiveData fires,
        // when the view model changes or when all is invalidated.
        if ((dirtyFlagSnapshot & 11) != 0) {

            LiveData<List<CareerBrandItem>> viewFieldBinding = null;

            if (listViewModel != null) {
                viewFieldBinding = listViewModel.getItems();
            }
            // Registering under local id 0 swaps the observed LiveData to the current view model's
            // list, and onFieldChange case 0 then receives its changes. A null view model passes
            // null, which stops observing.
            updateLiveDataRegistration(0, viewFieldBinding);

            if (viewFieldBinding != null) {
                viewModelItems = viewFieldBinding.getValue();
            }
        }

        if ((dirtyFlagSnapshot & 11) != 0) {
            // Uses the same mask as the read, so the adapter runs only when the list was
            // recomputed. The list and the view model arrive together, and both are null when no
            // view model is set.
            CareersBindingAdapterKt.loadCareerItems(this.careersRecyclerView, viewModelItems, listViewModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelItems((MutableLiveData) observable, fieldId);
            }
        }
        return false;
    }
}
