/*
 * Fills the title and description text views of one introduction page from an IntroViewModel.
 * setViewModel and invalidateAll each set a bit in dirtyFlags and request a rebind.
 * executeBindings then clears the bits and, if either bit was set, writes both strings. Nothing is
 * observed: there are no local fields, so the texts only update when the view model is set again
 * or everything is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import intro.IntroViewModel;

public class FragmentIntroductionPageBinding extends IntroBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout containerLayout;
    /**
     * Bit 1 means a view model was set and bit 2 means a full rebind. The constructor starts it at
     * -1.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        // Views that only have an id, mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.introPageImageView, 3);
    }

    public FragmentIntroductionPageBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots; slot 0 is the container and slot 3 is the image view taken from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentIntroductionPageBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData or observable is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[3], (TextView) bindings[1]);
        dirtyFlags = -1;
        titleView.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        descriptionView.setTag(null);
        setRootTag(root);
        // This leaves only bit 2 set, so the first executeBindings writes the texts.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is accepted. A value of another type throws ClassCastException at the
        // cast.
        if (2 != variableId) {
            return false;
        }
        setViewModel((IntroViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable IntroViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // Leaves only the bit that forces a full rebind, then schedules it
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title = null;
        String description;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IntroViewModel viewModel = this.viewModel;
        boolean hasChanges;
        // The mask 3 covers both bits. For example, a flag value of 1 after setViewModel gives 1 &
        // 3 = 1, so the texts are rewritten.
        if ((dirtyFlags & 3) != 0) {
            hasChanges = true;
        } else {
            hasChanges = false;
        }
        if (hasChanges && viewModel != null) {
            description = viewModel.getDescription();
            title = viewModel.getTitle();
        } else {
            description = null;
        }
        if (hasChanges) {
            // Both views are written together on every qualifying pass, even if only one string
            // differs.
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.descriptionView, description);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local field slots there is never a field to react to.
        return false;
    }
}
