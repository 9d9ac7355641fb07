/*
 * Holds the views of a careers layout for ActivityLayoutBaseBinding and binds no expression to
 * them. mapBindings fills 21 slots: index 0 is the root, and indices 1 to 20 come from the id
 * table and are passed to the superclass constructor. setModel accepts a CareersViewModel but
 * stores nothing, so executeBindings has nothing to push and only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.R;
import com.raldalix.freehour.careers.viewModels.CareersViewModel;

public class FragmentCareersBinding extends ActivityLayoutBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets a fixed index in the bindings array. The private constructor relies on
        // these indices when it casts each entry, so changing an index here means changing the
        // matching cast.
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.freehourLogoView, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.infoButton, 4);
        sViewsWithIds.put(R.id.deloitteButton, 5);
        sViewsWithIds.put(R.id.interviewView, 6);
        sViewsWithIds.put(R.id.interviewCardView, 7);
        sViewsWithIds.put(R.id.interviewButton, 8);
        sViewsWithIds.put(R.id.interviewTextView, 9);
        sViewsWithIds.put(R.id.careerTipsView, 10);
        sViewsWithIds.put(R.id.careerTipsCardView, 11);
        sViewsWithIds.put(R.id.careerTipsButton, 12);
        sViewsWithIds.put(R.id.careerTipsTextView, 13);
        sViewsWithIds.put(R.id.downloadCVView, 14);
        sViewsWithIds.put(R.id.recruitCardView, 15);
        sViewsWithIds.put(R.id.recruitButton, 16);
        sViewsWithIds.put(R.id.recruitTextView, 17);
        sViewsWithIds.put(R.id.keepMePostedButton, 18);
        sViewsWithIds.put(R.id.searchIconView, 19);
        sViewsWithIds.put(R.id.logoImageView, 20);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentCareersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentCareersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observer slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[12]
            , (CardView) bindings[11]
            , (TextView) bindings[13]
            , (ConstraintLayout) bindings[10]
            , (ImageButton) bindings[5]
            , (ConstraintLayout) bindings[14]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (ImageButton) bindings[4]
            , (LinearLayout) bindings[8]
            , (CardView) bindings[7]
            , (TextView) bindings[9]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[18]
            , (ImageView) bindings[20]
            , (LinearLayout) bindings[16]
            , (CardView) bindings[15]
            , (TextView) bindings[17]
            , (ImageView) bindings[19]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting flags with 0x2, so hasPendingBindings
        // reports true until the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is accepted and reported as set, even though setModel keeps no state.
        if (8 == variableId) {
            setModel((CareersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // the layout binds no expressions to the model
    public void setModel(@Nullable CareersViewModel Model) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, this pass only resets the flags, which makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // bit 1 (0x2): full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
