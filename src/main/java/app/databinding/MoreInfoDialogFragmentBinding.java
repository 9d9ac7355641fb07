/*
 * Binds a dialog's title and body text to two LiveData strings of ButtonGameScoreViewModel,
 * moreInfoTitle and moreInfoText. Bits in dirtyFlags record what changed: 1 the title LiveData, 2
 * the text LiveData, 4 a new view model and 8 a full rebind. executeBindings clears the bits and
 * updates only the views whose mask overlaps them, 0xd for the title and 0xe for the text. The
 * constructor ends in invalidateAll, so the first pass sets both texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.buttongame.ButtonGameScoreViewModel;

import com.raldalix.freehour.R;

public class MoreInfoDialogFragmentBinding extends TermsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 3);
        sViewsWithIds.put(R.id.closeButton, 4);
        sViewsWithIds.put(R.id.termsButton, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleTextView;
    @NonNull
    private final android.widget.TextView termsTextView;

    public MoreInfoDialogFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are collected: headerView, closeButton and termsButton are found by id in
        // slots 3 to 5, and the root, title and text by their layout tags in slots 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MoreInfoDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields: slot 0 for the title LiveData and slot 1 for the
        // text.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView = (android.widget.TextView) bindings[1];
        this.titleTextView.setTag(null);
        this.termsTextView = (android.widget.TextView) bindings[2];
        this.termsTextView.setTag(null);
        setRootTag(root);
        // Java runs the dirtyFlags initializer of -1 before this body, so invalidateAll still
        // replaces it with 8.
        invalidateAll();
    }
    /**
     * The variable id shared by setVariable and notifyPropertyChanged.
     */
    private static final int REBIND_VIEWMODEL = 8;
    // dirty flag
    private long dirtyFlags = -1;
    @Override
    public void setViewModel(@Nullable ButtonGameScoreViewModel vm) {
		viewModel = vm;
    	synchronized(this) {
			this.dirtyFlags |= 4L;
		}
		notifyPropertyChanged(REBIND_VIEWMODEL);
		super.requestRebind();
	}

	public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // dirty flag
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change during the pass sets fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // String viewModel.moreInfoTitle
        java.lang.String viewModelMoreInfoTitle = null;
        // String viewModel.moreInfoText
        java.lang.String viewModelMoreInfoText = null;
        // viewModel.moreInfoTitle
        LiveData viewModelMoreInfoTitle1 = null;
        // viewModel.moreInfoText
        LiveData viewModelMoreInfoText1 = null;
        // viewModel
        ButtonGameScoreViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers bits 1, 4 and 8: a title change, a new view model or a full rebind. For
            // example, after only onTermsChanged the flags are 2, so 2 & 0xd is 0 and the title is
            // left as it is.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.moreInfoTitle
                    viewModelMoreInfoTitle1 = viewModel.getMoreInfoTitle();
                }
                // Registering slot 0 again follows the title LiveData of the current view model.
                // With no view model, null stops the observation and the title is set to null.
                updateLiveDataRegistration(0, viewModelMoreInfoTitle1);

                if (viewModelMoreInfoTitle1 != null) {
                    // read viewModel.moreInfoTitle.getValue()
                    viewModelMoreInfoTitle = (java.lang.String) viewModelMoreInfoTitle1.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.moreInfoText
                    viewModelMoreInfoText1 = viewModel.getMoreInfoText();
                }
                // Slot 1 is registered again in the same way for the text LiveData.
                updateLiveDataRegistration(1, viewModelMoreInfoText1);

                if (viewModelMoreInfoText1 != null) {
                    // read viewModel.moreInfoText.getValue()
                    viewModelMoreInfoText = (java.lang.String) viewModelMoreInfoText1.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, viewModelMoreInfoTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.termsTextView, viewModelMoreInfoText);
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
        // Slot 0 reports title changes and slot 1 reports text changes; each marks only its own
        // bit, so a text update does not rewrite the title.
        switch (localFieldId) {
        case 0 :
            return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) _localFieldObj, fieldId);
        case 1 :
            return onTermsChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) _localFieldObj, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 is a change of the LiveData value; it sets bit 1 and returns true to ask for a
     * rebind, while other ids are declined.
     */
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Works like onTitleChanged, but with bit 2 for the text.
     */
    private boolean onTermsChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 8 is REBIND_VIEWMODEL; any other id is reported as not set.
        if (8 == variableId) {
            setViewModel((ButtonGameScoreViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }
}
