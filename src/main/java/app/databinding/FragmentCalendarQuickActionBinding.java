/*
 * Binds a quick-action panel to a CloseEventViewModel. The action button is visible only while the
 * view model's messages LiveData holds a non-null value, and clicks on the shadow view ask the
 * view model to close. setViewModel, invalidateAll and messages changes set dirty bits and request
 * a rebind. executeBindings clears the bits and applies the visibility, attaching the click
 * listener only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.ClickHandler;
import app.timetable2.CloseEventViewModel;

import com.raldalix.freehour.R;
import com.raldalix.support.customviews.IconTextButton;

public class FragmentCalendarQuickActionBinding extends ActionBaseBinding implements ClickHandler.Listener
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View shadowView;
    @Nullable
    private final View.OnClickListener clickListener;
    // Bit 0: messages, 1: view model, 2: rebind everything.
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        FragmentCalendarQuickActionBinding.sViewsWithIds.put(R.id.quickActionContainerView, 3);
        FragmentCalendarQuickActionBinding.sViewsWithIds.put(R.id.titleTextView, 4);
        FragmentCalendarQuickActionBinding.sViewsWithIds.put(R.id.closeButton, 5);
        FragmentCalendarQuickActionBinding.sViewsWithIds.put(R.id.nowFreeButton, 6);
        FragmentCalendarQuickActionBinding.sViewsWithIds.put(R.id.settingsButton, 7);
        FragmentCalendarQuickActionBinding.sViewsWithIds.put(R.id.importButton, 8);
        FragmentCalendarQuickActionBinding.sViewsWithIds.put(R.id.remindersButton, 9);
        FragmentCalendarQuickActionBinding.sViewsWithIds.put(R.id.pritaFenButton, 10);
    }

    public FragmentCalendarQuickActionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // An 11-slot array covers view indices 0 through 10, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, FragmentCalendarQuickActionBinding.sIncludes, FragmentCalendarQuickActionBinding.sViewsWithIds));
    }

    private FragmentCalendarQuickActionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 1 is the single LiveData slot, slot 0, used for messages.
        super(bindingComponent, root, 1, (ImageButton)bindings[5], (IconTextButton)bindings[8], (IconTextButton)bindings[6], (CardView)bindings[3], (IconTextButton)bindings[9], (IconTextButton)bindings[10], (IconTextButton)bindings[7], (IconTextButton)bindings[2], (TextView)bindings[4]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.shadowView = (View)bindings[1];
        this.shadowView.setTag(null);
        this.actionButton.setTag(null);
        this.setRootTag(root);
        // The id 1 is passed to onClick, but onClick does not read it.
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 8 is taken, and the value must be a CloseEventViewModel or the cast throws.
        if (8 == variableId) {
            this.setViewModel((CloseEventViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with the full-rebind bit, which also overwrites the initial -1.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(@Nullable final CloseEventViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 overlaps mask 7, so a new view model re-registers and re-evaluates messages.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        final CloseEventViewModel args = this.viewModel;
        // With no view model, the click is ignored.
        final boolean state = args != null;
        if (state) {
            args.requestClose();
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeTitle((MutableLiveData)object, fieldId);
    }

    private boolean onChangeTitle(final MutableLiveData<String> title, final int fieldId) {
        // Slot 0 is the messages LiveData. Only fieldId 0 marks bit 1, and true reports that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CloseEventViewModel viewModel = this.viewModel;
        // Any of the three bits recomputes the visibility, since each can change the messages
        // value.
        final long messagesDirty = dirtyFlags & 0x7L;
        int visibility = 0;
        if (messagesDirty != 0L) {
            LiveData deferredMessage;
            if (viewModel != null) {
                deferredMessage = viewModel.getMessages();
            }
            else {
                deferredMessage = null;
            }
            // Registering slot 0 ties this LiveData to onFieldChange, so later values set bit 1.
            this.updateLiveDataRegistration(0, deferredMessage);
            // Example: a null view model, null LiveData or null message gives b true and
            // visibility 8 (GONE). A non-null message leaves 0 (VISIBLE).
            final boolean b = (deferredMessage != null ? (String)deferredMessage.getValue() : null) == null;
            if (messagesDirty != 0L) {
                // These bits exist only in the local copy and are not read again.
                dirtyFlags |= b ? 16L : 8L;
            }
            if (b) {
                visibility = 8;
            }
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            // The listener never changes, so it is attached only on a full rebind.
            this.shadowView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            this.actionButton.setVisibility(visibility);
        }
    }
}
