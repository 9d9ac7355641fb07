/*
 * Maps a layout's views into a BaseFragmentBinding without binding any data to them. Thirteen
 * views are found only by id, and the root is kept separately. The dirty-flag methods keep the
 * binding lifecycle consistent: invalidateAll marks the binding pending, and executeBindings only
 * clears that mark. A CareersViewModel can be passed through setVariable, but it does not affect
 * any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.R;
import com.raldalix.freehour.careers.viewModels.CareersViewModel;

public class FragmentJayeBinding extends BaseFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id-only view gets its own slot from 1 to 13 in the bindings array. Slot 0 is the
        // root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.freehourLogoView, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.infoButton, 4);
        sViewsWithIds.put(R.id.keepMePostedButton, 5);
        sViewsWithIds.put(R.id.sendCVView, 6);
        sViewsWithIds.put(R.id.recruitCardView, 7);
        sViewsWithIds.put(R.id.recruitButton, 8);
        sViewsWithIds.put(R.id.recruitTextView, 9);
        sViewsWithIds.put(R.id.careerTipsView, 10);
        sViewsWithIds.put(R.id.careerTipsCardView, 11);
        sViewsWithIds.put(R.id.careerTipsButton, 12);
        sViewsWithIds.put(R.id.careerTipsTextView, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentJayeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the array size: the root plus the thirteen id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentJayeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, so onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // dirty flag
    private long dirtyFlags = -1;
    public void setViewModel(@Nullable CareersViewModel vm) {
        // The layout binds no expressions to the view model.
	}

	public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value is enough for hasPendingBindings to report true until
            // executeBindings runs.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so binding only clears the flag under the
            // lock. After that, hasPendingBindings returns false.
            this.dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localFieldObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 is accepted and cast to CareersViewModel, and the method returns true even though
        // setViewModel stores nothing. Other ids return false.
        if (8 == variableId) {
            setViewModel((CareersViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }
}
