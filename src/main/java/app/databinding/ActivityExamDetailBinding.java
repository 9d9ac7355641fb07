/*
 * Data binding for the exam detail layout. The static table gives eleven views with ids slots 1 to
 * 11, mapBindings fills twelve slots with the root in slot 0, and the constructor passes them to
 * ExamDetailBinding's view fields. The only variable, the activity, is accepted by setActivity but
 * not kept. So a binding pass only clears the dirty flags, and no observable is ever registered.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.R;
import com.raldalix.freehour.exam.ExamDetailActivity;

public class ActivityExamDetailBinding extends ExamDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here must stay below the 12 passed to mapBindings; slot 0 is the root,
        // handed over as rootLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.infoContainer, 2);
        sViewsWithIds.put(R.id.bellIcon, 3);
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.informationRecyclerView, 6);
        sViewsWithIds.put(R.id.infoTitle, 7);
        sViewsWithIds.put(R.id.descriptionContainer, 8);
        sViewsWithIds.put(R.id.descriptionView, 9);
        sViewsWithIds.put(R.id.deleteContainer, 10);
        sViewsWithIds.put(R.id.editContainer, 11);
    }

    // holds all changed variables
    private long mDirtyFlags = -1L;

    public ActivityExamDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityExamDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 observable fields are tracked, which is why onFieldChange can answer false to every
        // call.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageButton) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.raldalix.support.customviews.IconTextButton) bindings[10]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (com.raldalix.support.customviews.IconTextButton) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[4]
        );
        // initialize components
        this.rootLayout.setTag(null);
        // setRootTag links the root view to this binding so DataBindingUtil can find it from the
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id returns false so the caller knows it was not
        // used.
        if (1 == variableId) {
            setActivity((ExamDetailActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable ExamDetailActivity Activity) {
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a pass is pending; this layout has no per-field bits, so 0x2
            // only records that one is due.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing in the layout is driven by variables, so a pass just marks the binding
            // clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
