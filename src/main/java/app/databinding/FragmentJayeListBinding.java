/*
 * Binds a careers list screen: it takes the items LiveData from a CareersListViewModel and passes
 * the current list, together with the view model, to a binding adapter that loads the
 * RecyclerView. Setting the view model or invalidating sets dirty bits and requests a rebind. The
 * items LiveData is registered in local field slot 0, so its later changes come back through
 * onFieldChange and mark bit 1. executeBindings clears the bits under the lock and reloads the
 * list when any relevant bit was set.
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

import com.raldalix.data.models.CareerBrandItem;
import com.raldalix.freehour.R;
import com.raldalix.freehour.careers.adapters.CareersBindingAdapterKt;
import com.raldalix.freehour.careers.viewModels.CareersListViewModel;
import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel;

import java.util.List;

public class FragmentJayeListBinding extends AbstractCareersListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The id-only views take slots 2 to 7. Slot 0 is the root and slot 1 is the RecyclerView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 1 means the items LiveData changed, bit 2 means a new view model was set, and bit 8
     * means a full rebind.
     */
    private long dirtyFlags;
    private final ConstraintLayout mboundView0;
    private final RecyclerView careersRecyclerView;

    static {
        sViewsWithIds.put(R.id.headerView, 2);
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.titleTextView, 4);
        sViewsWithIds.put(R.id.infoButton, 5);
        sViewsWithIds.put(R.id.keepMePostedButton, 6);
        sViewsWithIds.put(R.id.listTitleTextView, 7);
    }

    public FragmentJayeListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentJayeListBinding(DataBindingComponent bindingComponent, View root, Object[] names) {
        // The 1 is the number of observable local field slots; slot 0 is used for the items
        // LiveData.
        super(bindingComponent, root, 1, (ImageButton) names[3], (ConstraintLayout) names[2],
                (ImageButton) names[5], (ImageButton) names[6], (TextView) names[7],
                (TextView) names[4]);
        this.dirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) names[0];
        this.mboundView0.setTag(null);
        this.careersRecyclerView = (RecyclerView) names[1];
        this.careersRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so the first pass runs on bit 8 alone.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Ids 8 and 7 both return true; any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (8 == variableId) {
            setViewModel((CareersListViewModel) object);
            return true;
        } else if (7 == variableId) {
            setSharedViewModel((CareersSharedViewModel) object);
            return true;
        }
        return false;
    }

    public void setViewModel(CareersListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The bit is set under the lock that executeBindings uses to read and clear the flags.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setSharedViewModel(CareersSharedViewModel viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the LiveData registered in executeBindings from getItems().
                return onChangeItems((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(androidx.lifecycle.MutableLiveData<List<CareerBrandItem>> liveData, int fieldId) {
        // fieldId 0 means the LiveData's value changed, which marks bit 1 so the next pass reloads
        // the list.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        LiveData<List<CareerBrandItem>> items;
        List<CareerBrandItem> itemList = null;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CareersListViewModel careersListViewModel = this.viewModel;
        // The mask 11 is 1 | 2 | 8. For example, flags equal to 2 after setViewModel give 2 & 11 =
        // 2, so the items are read again.
        if ((flags & 11) != 0) {
            if (careersListViewModel != null) {
                items = careersListViewModel.getItems();
            } else {
                items = null;
            }
            // This moves slot 0 to the current view model's LiveData, or to null when there is no
            // view model.
            updateLiveDataRegistration(0, items);
            // itemList stays null when there is no view model, no LiveData, or no value yet.
            if (items != null) {
                itemList = items.getValue();
            }
        }
        if ((flags & 11) != 0) {
            // The adapter always receives the current view model alongside the list, and either
            // may be null.
            CareersBindingAdapterKt.loadCareerItems(this.careersRecyclerView, itemList, careersListViewModel);
        }
    }
}
