/*
 * Binds a settings screen to a FriendsSettingsViewModel. Two switches mirror the model's
 * commonFreeSlots and nextSevenDays Boolean LiveData in both directions, and the back button
 * forwards clicks to the model. The LiveData are observed as local fields 0 and 1, and their
 * changes set dirty bits 0x1 and 0x2. A new model sets 0x4 and invalidateAll sets 0x8.
 * executeBindings snapshots the bits, re-reads only the values whose masks match, pushes them into
 * the switches, and attaches listeners only on a full refresh. Toggles flow back through the
 * inverse listeners into the LiveData, which marks the binding dirty again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import callback.ClickHandler;
import com.raldalix.freehour.R;
import friends.FriendsSettingsViewModel;

public class FragmentTimetableSettingsBinding extends SettingsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 4 to 19; slots 0 to 3 are not listed here and hold the root, the
     * back button and the two switches.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headerView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.friendsCommonFreeSlotsContainer, 6);
        sViewsWithIds.put(R.id.friendsCommonFreeSlotsleftImage, 7);
        sViewsWithIds.put(R.id.friendsCommonFreeSlotsTitleView, 8);
        sViewsWithIds.put(R.id.friendsViewNextSevenDaysContainer, 9);
        sViewsWithIds.put(R.id.friendsViewNextSevenDaysleftImage, 10);
        sViewsWithIds.put(R.id.friendsViewNextSevenDaysTitleView, 11);
        sViewsWithIds.put(R.id.importFriendsTimetableButton, 12);
        sViewsWithIds.put(R.id.importFriendsTimetableImageView, 13);
        sViewsWithIds.put(R.id.importGoogleTimetableButton, 14);
        sViewsWithIds.put(R.id.importGoogleTimetableImageView, 15);
        sViewsWithIds.put(R.id.clearSubjectsButton, 16);
        sViewsWithIds.put(R.id.clearSubjectsImageView, 17);
        sViewsWithIds.put(R.id.pritaFenButton, 18);
        sViewsWithIds.put(R.id.pritaFenImageView, 19);
    }
    // views
    @NonNull
    private final android.widget.ImageButton backButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener commonFreeSlotsListener = new androidx.databinding.InverseBindingListener() {        @Override
        public void onChange() {            // Inverse of viewModel.getCommonFreeSlots()
            //         is viewModel.getCommonFreeSlots().setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = soundTextView.isChecked();
            // localize variables for thread safety
            // viewModel
            FriendsSettingsViewModel viewModel = settings;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCommonFreeSlots()
            MutableLiveData<java.lang.Boolean> viewModelCommonFreeSlots = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCommonFreeSlots = viewModel.getCommonFreeSlots();

                viewModelJavaLangObjectNull = (viewModelCommonFreeSlots) != (null);
                if (viewModelJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, where the switch's change
                    // callback arrives; observers of local field 0 then set bit 0x1, and the
                    // switch is rebound to the value just written.
                    viewModelCommonFreeSlots.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Counterpart of commonFreeSlotsListener for vibrateTextView and getNextSevenDays(), with the
     * same null handling.
     */
    private androidx.databinding.InverseBindingListener nextSevenDaysListener = new androidx.databinding.InverseBindingListener() {        @Override
        public void onChange() {            // Inverse of viewModel.getNextSevenDays()
            //         is viewModel.getNextSevenDays().setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = vibrateTextView.isChecked();
            // localize variables for thread safety
            // viewModel
            FriendsSettingsViewModel viewModel = settings;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNextSevenDays()
            MutableLiveData<java.lang.Boolean> viewModelNextSevenDays = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelNextSevenDays = viewModel.getNextSevenDays();

                viewModelJavaLangObjectNull = (viewModelNextSevenDays) != (null);
                if (viewModelJavaLangObjectNull) {




                    // This write returns through local field 1 and bit 0x2, so the next bind
                    // touches only vibrateTextView.
                    viewModelNextSevenDays.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentTimetableSettingsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills twenty slots, for the four tagged views and the sixteen ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentTimetableSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, one for each Boolean LiveData.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[5]
            );
        this.soundTextView.setTag(null);
        this.vibrateTextView.setTag(null);
        this.rootLayout.setTag(null);
        this.backButton = (android.widget.ImageButton) bindings[1];
        this.backButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // Sets bit 0x8, so the first bind reads both values and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted; other ids return false.
        if (8 == variableId) {
            setTimeViewModel((FriendsSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimeViewModel(@Nullable FriendsSettingsViewModel TimeViewModel) {
        this.settings = TimeViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside both 0xd and 0xe, so a new model re-reads and re-registers both
            // LiveData; it lies outside 0x8, so listeners are not attached again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 alone passes the 0xd, 0xe and 0x8 masks, so every branch of executeBindings
            // runs.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the common-free-slots LiveData and slot 1 is the next-seven-days LiveData, as
        // registered in executeBindings.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelCommonSlots((MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onChangeViewModelNextSevenDays((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCommonSlots(MutableLiveData<java.lang.Boolean> ViewModelCommonSlots, int fieldId) {
        // Only field id 0, the LiveData's value change, marks the binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextSevenDays(MutableLiveData<java.lang.Boolean> ViewModelNextSevenDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing under the lock lets changes made during binding queue a
            // further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelCommonSlotsBoolean0 = false;
        java.lang.Boolean viewModelCommonSlotsGetValue = null;
        java.lang.Boolean viewModelNextSevenDaysGetValue = null;
        boolean viewModelNextSevenDaysBoolean0 = false;
        FriendsSettingsViewModel viewModel = this.settings;
        LiveData<java.lang.Boolean> viewModelNextSevenDays = null;
        LiveData<java.lang.Boolean> viewModelCommonSlots = null;

        // 0xf covers all four bits, so nothing is read when no bit is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8: common free slots are re-read after their own change, a model
            // swap or a full refresh. A lone 0x2 gives 0x2 & 0xd = 0 and skips them.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.getCommonFreeSlots()
                        viewModelCommonSlots = viewModel.getCommonFreeSlots();
                    }
                    // Registering the current LiveData, or null, in slot 0 replaces whatever that
                    // slot observed before.
                    updateLiveDataRegistration(0, viewModelCommonSlots);


                    if (viewModelCommonSlots != null) {
                        // read ViewModel.getCommonFreeSlots().getValue()
                        viewModelCommonSlotsGetValue = viewModelCommonSlots.getValue();
                    }


                    // unbox ViewModel.getCommonFreeSlots().getValue(), null as false
                    viewModelCommonSlotsBoolean0 = ViewDataBinding.safeUnbox(viewModelCommonSlotsGetValue);
            }
            // 0xe is 0x2|0x4|0x8, the mirror of 0xd; for example, flags 0x1 give 0x1 & 0xe = 0, so
            // next seven days stay unread.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.getNextSevenDays()
                        viewModelNextSevenDays = viewModel.getNextSevenDays();
                    }
                    updateLiveDataRegistration(1, viewModelNextSevenDays);


                    if (viewModelNextSevenDays != null) {
                        // read ViewModel.getNextSevenDays().getValue()
                        viewModelNextSevenDaysGetValue = viewModelNextSevenDays.getValue();
                    }


                    // unbox ViewModel.getNextSevenDays().getValue(), null as false
                    viewModelNextSevenDaysBoolean0 = ViewDataBinding.safeUnbox(viewModelNextSevenDaysGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // A missing model or a null value reaches soundTextView as unchecked.
            CompoundButtonBindingAdapter.setChecked(this.soundTextView, viewModelCommonSlotsBoolean0);
        }
        // Listeners are set only when bit 0x8 is present. They read settings when they fire, so a
        // later model swap needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.soundTextView, null, commonFreeSlotsListener);
            CompoundButtonBindingAdapter.setListeners(this.vibrateTextView, null, nextSevenDaysListener);
            this.backButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Same path as soundTextView, gated by 0xe so that only its own change, a model swap
            // or a full refresh updates vibrateTextView.
            CompoundButtonBindingAdapter.setChecked(this.vibrateTextView, viewModelNextSevenDaysBoolean0);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel
        FriendsSettingsViewModel viewModel = settings;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onBackPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.getCommonFreeSlots()
        flag 1 (0x2L): ViewModel.getNextSevenDays()
        flag 2 (0x4L): ViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
