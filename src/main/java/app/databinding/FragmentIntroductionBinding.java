/*
 * Binds the onboarding screen's view model to its layout and shows or hides the skip button, next
 * button and tab strip depending on whether onboarding is done. Setters and LiveData callbacks
 * only set bits in mDirtyFlags under a lock and then ask for a rebind. executeBindings later takes
 * those bits, reads onboardingDone from the view model and applies one visibility value to all
 * three controls. The onboardingDone LiveData is registered in local field slot 0, so a change to
 * its value comes back through onFieldChange and triggers the same path.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.raldalix.freehour.R;

import onboarding.OnboardingViewModel;

public class FragmentIntroductionBinding extends OnboardingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding expression; here only the pager, which is placed
     * in slot 4 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.introductionViewPager, 4);
    }
    // views
    private final ConstraintLayout rootLayout;
    // local fields
    private long mDirtyFlags = -1L;

    public FragmentIntroductionBinding(DataBindingComponent bindingComponent, View root) {
        // The bindings array has 5 slots: root at 0, tab layout at 1, skip button at 2, next
        // button at 3 and pager at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentIntroductionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local field slots; slot 0 holds the onboardingDone
        // LiveData.
        super(bindingComponent, root, 1
                , (ViewPager2) bindings[4]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (TabLayout) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.skipButton.setTag(null);
        this.nextButton.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        // This sets 0x4 so that the first executeBindings applies visibility even if no view model
        // is ever set.
        invalidateAll();
    }

    /**
     * Sets the variable.
     *
     * @param variableId variable id
     * @param variable variable value
     * @return true if variable is set, false otherwise
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids other than 8 return false. A value of the wrong type fails with ClassCastException
        // at the cast.
        if (8 == variableId) {
            setViewModel((OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(OnboardingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Marks all dirty flags in bindings, then
     * requests a new rebind of the bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, because 0x4 alone already passes the 0x7 check in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Invalidates flag by the provided id.
     *
     * @param localFieldId local field id
     * @param object dirty object
     * @param fieldId id of the dirty flag
     * @return true if LiveData variable is set as dirty, false otherwise
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeOnboardingDone((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOnboardingDone(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means a change made during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnboardingViewModel viewModel = this.viewModel;
        int skipButtonVisibility = 0;
        boolean onboardingDoneGetValue = false;
        LiveData onboardingDone = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onboardingDone
                        onboardingDone = viewModel.getOnboardingDone();
                    }
                    // Registering here re-targets slot 0 to whatever LiveData the current view
                    // model returns, or to null when there is none.
                    updateLiveDataRegistration(0, onboardingDone);


                    // safeUnbox turns a null Boolean into false. With no view model, or an unset
                    // value, the controls stay visible.
                    onboardingDoneGetValue = ViewDataBinding.safeUnbox(onboardingDone != null ? (Boolean) onboardingDone.getValue() : null);


                    if((dirtyFlags & 0x7L) != 0) {
                        if(onboardingDoneGetValue) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }


                    // navigation controls are hidden once onboarding is done
                    if (onboardingDoneGetValue) {
                        // Otherwise the value stays 0, which is View.VISIBLE. For example, if
                        // setViewModel sets 0x2 and the value is true, all three controls become
                        // GONE.
                        skipButtonVisibility = View.GONE;
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.skipButton.setVisibility(skipButtonVisibility);
            this.nextButton.setVisibility(skipButtonVisibility);
            this.tabLayout.setVisibility(skipButtonVisibility);
        }
    }
    // dirty flag
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial 0x4, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
