/*
 * Binds a summer intro layout to a SummerIntroViewModel and shows the value of the model's splash
 * CTA live data as the submit button's text. setModel, a change to that live data and
 * invalidateAll each set a bit in dirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock, then re-reads the live data and sets the text. The live data is
 * observed in slot 0, which onFieldChange routes to onTitleChanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.lanronia.SummerIntroViewModel;
import com.raldalix.freehour.R;

public class FragmentSummerIntroBinding extends ActionBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    // 0x1: title live data, 0x2: model, 0x4: full rebind
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        // The background and foreground images get slots 2 and 3 by view id. They go to the
        // superclass and no binding here updates them.
        viewsWithIds.put(R.id.backgroundImageView, 2);
        viewsWithIds.put(R.id.foregroundImageView, 3);
    }

    public FragmentSummerIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private FragmentSummerIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single live-data slot this binding observes.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (Button) bindings[1]
            , (ImageView) bindings[3]
            );
        this.submitButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x4 alone, which still passes the 0x7 mask, so the first
        // pass sets the button text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only variable id 8 reaches setModel. Other ids return false.
            if (8 == variableId) {
                setModel((SummerIntroViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(SummerIntroViewModel Model) {
        this.mModel = (SummerIntroViewModel) Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        // Only field id 0 marks the title dirty. Other ids return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            LiveData title = null;
            SummerIntroViewModel model = this.mModel;

            java.lang.String modelTitleGet = null;

        // 0x7 covers all three bits, so any change re-reads the model, re-registers slot 0 and
        // resets the text. Example: a title change sets 0x1, and 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    title = model.getSplashCta();
                }
                // With no model this registers null, which detaches slot 0 from an earlier model's
                // live data.
                updateLiveDataRegistration(0, title);


                if (title != null) {
                    // The live data is declared raw, so its value is cast to String. A null value
                    // leaves the button text null.
                    modelTitleGet = (String) title.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.submitButton, modelTitleGet);
        }
    }
}
