/*
 * Binds a school-map search screen: two LiveData observer slots feed the model's school map list
 * into the RecyclerView and its search text into the action button's visibility, while text typed
 * into searchEditText flows back through editTextAttrChanged to setSearchText. Each trigger ORs
 * one bit into dirtyFlags: 1 when the maps list changed, 2 when the search text changed, 4 when
 * the model is replaced and 8 on a full invalidate. executeBindings snapshots and clears those
 * bits, then refreshes only the views whose mask overlaps them. onFieldChange is where the
 * observers report value changes, routing them by slot number to the two onChange methods.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.data.models.SchoolMap;
import com.raldalix.freehour.R;
import com.raldalix.support.customviews.IconTextButton;

import schoolmap.SchoolMapViewModel;

import schoolmap.SchoolMapBindings;

import java.util.List;

public class FragmentMapsBinding extends SearchBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    /**
     * Maps layout ids to slots in the array that mapBindings returns, so slots 4 to 8 are found by
     * id; the private constructor casts these same slots, so the numbers here must match the casts
     * there.
     */
    private static final SparseIntArray VIEW_ID_INDICES;
    @NonNull
    private final RecyclerView schoolMapRecyclerView;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit set of pending work, read and written only while synchronized on this; bits 16 to 128
     * are set only on the local copy inside executeBindings.
     */
    private long dirtyFlags;
    /**
     * Inverse half of the search field's two-way binding: when the EditText text changes, this
     * pushes the current text to the model, and it does nothing while no model is set.
     */
    private InverseBindingListener editTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String searchTextViewGetText = TextViewBindingAdapter.getTextString(FragmentMapsBinding.this.searchEditText);
            final SchoolMapViewModel model = FragmentMapsBinding.this.mModel;
            final boolean modelNullCheck = model != null;
            if (modelNullCheck) {
                model.setSearchText(searchTextViewGetText);
            }
        }
    };

    public FragmentMapsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // Nine views are collected (slots 0 to 8), up to the highest index the private constructor
        // casts; INCLUDES is null because there are no included layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, INCLUDES, VIEW_ID_INDICES));
    }

    /**
     * Reached through onFieldChange for slot 1; index 0 is the LiveData value-changed id, and any
     * other id returns false so that no rebind is scheduled.
     */
    private boolean onChangeViewModelSearchText(final MutableLiveData<String> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
    }

    /**
     * Same pattern for slot 0, marking bit 1 so the next pass rebinds only the map list: mask 13
     * contains 1, mask 14 does not.
     */
    private boolean onChangeViewModelSchoolMaps(final MutableLiveData<List<SchoolMap>> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        boolean variableSet = true;
        // 8 is the generated id of the model variable; any other id is reported as not set, and a
        // value of the wrong type fails in the cast.
        if (8 == variableId) {
            setModel((SchoolMapViewModel) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable final SchoolMapViewModel Model) {
        // Bit 4 appears in masks 12, 13 and 14, so a new model makes the next pass re-read all
        // three values and re-point both observer slots.
        this.mModel = Model;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: bit 8 is in every mask, so the next pass redoes everything
            // and also reinstalls the text watcher, which only bit 8 triggers.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagSnapshot;
        int boolToInt3 = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change that lands during this pass
            // sets fresh bits and schedules another pass instead of being wiped.
            dirtyFlagSnapshot = dirtyFlags;
            dirtyFlags = 0;
        }
        @Nullable SchoolMapViewModel viewModel = mModel;
        List<SchoolMap> viewModelGetSchoolMapsViewFieldGetValue = null;
        String viewModelGetSearchTextViewFieldGetValue = null;
        String viewModelGetSearchQuery = null;
        LiveData<List<SchoolMap>> viewFieldBinding;
        LiveData<String> viewModelGetSearchText;
        int boolToInt1 = 0;
        int searchTextNullBoolToInt2 = 0;

        int databindingReusedVariableBoolToInt3 = 0;
        if ((dirtyFlagSnapshot & 15) != 0) {
            if ((dirtyFlagSnapshot & 13) != 0) {
                viewFieldBinding = null;
                if (viewModel != null) {
                    viewFieldBinding = viewModel.getSchoolMaps();
                }
                // Points observer slot 0 at the current list LiveData so later list changes return
                // through onFieldChange with id 0; with no model, both the LiveData and the list
                // stay null.
                updateLiveDataRegistration(0, viewFieldBinding);

                if (viewFieldBinding != null) {
                    viewModelGetSchoolMapsViewFieldGetValue = (List) viewFieldBinding.getValue();
                }
            }
            if ((dirtyFlagSnapshot & 14) != 0) {
                if (viewModel != null) {
                    viewModelGetSearchText = viewModel.getSearchText();
                } else {
                    viewModelGetSearchText = null;
                }
                updateLiveDataRegistration(1, viewModelGetSearchText);
                if (viewModelGetSearchText != null) {
                    viewModelGetSearchTextViewFieldGetValue = (String) viewModelGetSearchText.getValue();
                }
                boolean viewModelGetSearchTextViewFieldGetValueIsNull = viewModelGetSearchTextViewFieldGetValue == null;
                // Bits 128 (null) and 64 (not null) record the branch on the local copy only; 64
                // gates the empty-string check below.
                if ((dirtyFlagSnapshot & 14) != 0) {
                    if (viewModelGetSearchTextViewFieldGetValueIsNull) {
                        dirtyFlagSnapshot |= 128;
                    } else {
                        dirtyFlagSnapshot |= 64;
                    }
                }
                searchTextNullBoolToInt2 = viewModelGetSearchTextViewFieldGetValueIsNull ? 1 : 0;
            }
            if ((dirtyFlagSnapshot & 12) != 0) {
                if (viewModel != null) {
                    viewModelGetSearchQuery = viewModel.getSearchQuery();
                }
            }
        }

        // The action button is hidden while the search text is null or empty
        if ((dirtyFlagSnapshot & 64) != 0) {
            // Example: text "" is not null, so bit 64 is set and this sets boolToInt1 to 1; text
            // "abc" leaves it at 0.
            if ("".equals(viewModelGetSearchTextViewFieldGetValue)) {
                boolToInt1 = 1;
            }
        }
        if ((dirtyFlagSnapshot & 14) != 0) {
            if (searchTextNullBoolToInt2 != 0) {
                boolToInt1 = 1;
            }
            if ((dirtyFlagSnapshot & 14) != 0) {
                if (boolToInt1 != 0) {
                    dirtyFlagSnapshot |= 32;
                } else {
                    dirtyFlagSnapshot |= 16;
                }
            }
            // 1 becomes 8, the value of View.GONE, and 0 becomes boolToInt3, still 0, which is
            // View.VISIBLE; setVisibility receives these raw ints.
            if (boolToInt1 != 0) {
                databindingReusedVariableBoolToInt3 = 8;
            } else {
                databindingReusedVariableBoolToInt3 = boolToInt3;
            }
        }
        if ((dirtyFlagSnapshot & 14) != 0) {
            this.actionButton.setVisibility(databindingReusedVariableBoolToInt3);
        }
        if ((dirtyFlagSnapshot & 13) != 0) {
            // Both the list and the model may be null here when no model is set; the list goes in
            // exactly as the LiveData holds it.
            SchoolMapBindings.bindSchoolMaps(this.schoolMapRecyclerView, viewModelGetSchoolMapsViewFieldGetValue, viewModel);
        }
        if ((dirtyFlagSnapshot & 12) != 0) {
            // The shown text comes from getSearchQuery, which is read only when the model changes
            // or everything is invalidated, not from the observed search-text LiveData.
            TextViewBindingAdapter.setText(this.searchEditText, viewModelGetSearchQuery);
        }
        if ((dirtyFlagSnapshot & 8) != 0) {
            // Attached only under bit 8, so the watcher is installed once per invalidateAll rather
            // than on every pass.
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, this.editTextAttrChanged);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot numbers match the updateLiveDataRegistration calls: 0 is the school map
                // list, 1 the search text; other slots return false.
                return onChangeViewModelSchoolMaps((MutableLiveData) observable, fieldId);

            case 1:
                return onChangeViewModelSearchText((MutableLiveData) observable, fieldId);

            default:
        }
        return false;
    }

    private FragmentMapsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] includes) {
        // 2 is the count of observer slots, matching registration indices 0 and 1; each cast takes
        // the view that mapBindings stored at that slot.
        super(bindingComponent, view, 2, (ImageButton) includes[8], (IconTextButton) includes[3], (ConstraintLayout) includes[4], (ConstraintLayout) includes[5], (EditText) includes[1], (TextView) includes[7], (ImageView) includes[6]);
        // -1 sets every bit, but the invalidateAll at the end replaces it with 8 before any pass
        // runs.
        this.dirtyFlags = -1;
        // Clears the tags on the bound views once mapping has finished with them.
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) includes[0];
        this.rootLayout.setTag(null);
        this.schoolMapRecyclerView = (RecyclerView) includes[2];
        this.schoolMapRecyclerView.setTag(null);
        this.searchEditText.setTag(null);
        // Records this binding on the root view so that it can be found from the view later.
        setRootTag(view);
        this.invalidateAll();
    }

    static {
        VIEW_ID_INDICES = new SparseIntArray();
        INCLUDES = null;
        VIEW_ID_INDICES.put(R.id.headerView, 4);
        VIEW_ID_INDICES.put(R.id.navigationBarEffect, 5);
        VIEW_ID_INDICES.put(R.id.topBarDesignImageView, 6);
        VIEW_ID_INDICES.put(R.id.titleTextView, 7);
        VIEW_ID_INDICES.put(R.id.closeButton, 8);
    }
}
