/*
 * Binds a profile screen's views to a ProfileViewModel and pushes user edits back into it. The
 * constructor captures 25 views from the inflated layout. executeBindings then reads the view
 * model's user, saving and student LiveData and applies texts, the image, the switch state and
 * visibilities. A LiveData change, a new view model or a full invalidation each sets a bit in
 * dirtyFlags, and executeBindings redraws only the view groups those bits select. The toggle and
 * name listeners write the switch state and edited text back into the view model, and two
 * ClickHandler listeners route button clicks through onClick to beginSaving or saveName.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding.ImageViewBindingKt;
import app.profile.ProfileViewModel;

import com.raldalix.data.models.School;
import com.raldalix.data.models.User;
import com.raldalix.freehour.R;

import callback.ClickHandler;

/**
 * Passes itself to the two ClickHandler instances built in the constructor; onClick receives a
 * source id, 1 or 2, matching the ids those handlers are created with.
 */
public class FragmentProfileBinding extends ProfileBindingBase implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 14 to 24 carry no binding expressions but are still handed to the base class, so
        // mapBindings locates them by resource id and stores each at the given index of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 14);
        sViewsWithIds.put(R.id.closeButton, 15);
        sViewsWithIds.put(R.id.userImageCardView, 16);
        sViewsWithIds.put(R.id.cameraIconView, 17);
        sViewsWithIds.put(R.id.toggleButton, 18);
        sViewsWithIds.put(R.id.genderView, 19);
        sViewsWithIds.put(R.id.genderImageView, 20);
        sViewsWithIds.put(R.id.genderTitle, 21);
        sViewsWithIds.put(R.id.genderTextView, 22);
        sViewsWithIds.put(R.id.genderChevronView, 23);
        sViewsWithIds.put(R.id.logoutButton, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.TextView nameTextView;
    @NonNull
    private final android.widget.ImageButton closeButton;
    @NonNull
    private final android.widget.LinearLayout editLayout;
    @NonNull
    private final android.widget.TextView areaOfStudyTextView;
    @NonNull
    private final android.widget.TextView schoolTextView;
    // listeners
    private final android.view.View.OnClickListener photoClickListener;
    private final android.view.View.OnClickListener saveClickListener;
    /**
     * Two-way binding from the switch back to the student LiveData: it reads the current checked
     * state and stores it with setValue, and does nothing while the view model or that LiveData is
     * null.
     */
    private androidx.databinding.InverseBindingListener toggleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg0 = toggleSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            ProfileViewModel viewModel = FragmentProfileBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getStudentLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelStudentLiveData = null;
            // viewModel.getStudentLiveData() != null
            boolean viewModelStudentLiveDataJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelStudentLiveData = viewModel.getStudentLiveData();

                viewModelStudentLiveDataJavaLangObjectNull = (viewModelStudentLiveData) != (null);
                if (viewModelStudentLiveDataJavaLangObjectNull) {

                    viewModelStudentLiveData.setValue(((boolean) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Two-way binding from the name field: it copies the field's text into the User currently held
     * by the user LiveData through setName. It changes that object in place and never calls
     * setValue, and it does nothing when the view model, the LiveData or its value is null.
     */
    private androidx.databinding.InverseBindingListener nameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(nameEditText);
            // localize variables for thread safety
            // viewModel
            ProfileViewModel viewModel = FragmentProfileBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getUserLiveData()
            LiveData viewModelUserLiveData = null;
            // viewModel.getUserLiveData() != null
            boolean viewModelUserLiveDataJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUserLiveData = viewModel.getUserLiveData();

                viewModelUserLiveDataJavaLangObjectNull = (viewModelUserLiveData) != (null);
                if (viewModelUserLiveDataJavaLangObjectNull) {

                    // viewModel.getUserLiveData().getValue()
                    com.raldalix.data.models.User viewModelUserLiveDataValue = (com.raldalix.data.models.User) viewModelUserLiveData.getValue();
                    // viewModel.getUserLiveData().getValue() != null
                    boolean viewModelUserLiveDataValueJavaLangObjectNull = false;

                    viewModelUserLiveDataValueJavaLangObjectNull = (viewModelUserLiveDataValue) != (null);
                    if (viewModelUserLiveDataValueJavaLangObjectNull) {

                        viewModelUserLiveDataValue.setName(((java.lang.String) (callbackArg0)));
                    }
                }
            }
        }
    };

    public FragmentProfileBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy into an array of 25 slots: views tagged in the
        // layout fill slots 0 to 13, and the ids in sViewsWithIds fill slots 14 to 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three LiveData slots used by updateLiveDataRegistration and
        // onFieldChange: 0 for user, 1 for saving and 2 for student. The remaining arguments hand
        // the shared views to the base class by array index.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageButton) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (com.raldalix.support.customviews.IconTextButton) bindings[12]
            , (com.raldalix.support.customviews.IconTextButton) bindings[13]
            , (com.raldalix.support.customviews.IconTextButton) bindings[11]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.Button) bindings[24]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            );
        this.editLayout = (android.widget.LinearLayout) bindings[5];
        // Clearing each captured view's tag removes the binding marker that mapBindings used to
        // find the view.
        this.editLayout.setTag(null);
        this.areaOfStudyButton.setTag(null);
        this.areaOfStudyTextView = (android.widget.TextView) bindings[8];
        this.areaOfStudyTextView.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[4];
        this.closeButton.setTag(null);
        this.detailsLayout.setTag(null);
        this.genderButton.setTag(null);
        this.saveButton.setTag(null);
        this.nameEditText.setTag(null);
        this.nameTextView = (android.widget.TextView) bindings[3];
        this.nameTextView.setTag(null);
        this.schoolButton.setTag(null);
        this.schoolTextView = (android.widget.TextView) bindings[9];
        this.schoolTextView.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.toggleSwitch.setTag(null);
        this.userImageView.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the sourceId values onClick switches on; executeBindings attaches
        // photoClickListener to closeButton and saveClickListener to saveButton.
        photoClickListener = new ClickHandler(this, 1);
        saveClickListener = new ClickHandler(this, 2);
        // Sets dirtyFlags to 0x10, so the first binding pass runs every group, including the
        // one-time listener setup.
        invalidateAll();
    }
    /**
     * Property id passed to notifyPropertyChanged when the view model is replaced; setVariable
     * accepts the same value 8 as the view model's variable id.
     */
    private static final int REBIND_VIEWMODEL = 8;
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelSaveName = false;
        // viewModel
        ProfileViewModel viewModel = FragmentProfileBinding.this.viewModel;
        // Source 1, from closeButton, calls beginSaving and source 2, from saveButton, calls
        // saveName; with no view model set, or with any other id, the click does nothing.
        boolean viewModelBeginSaving = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelSaveName = viewModelJavaLangObjectNull;
                if (viewModelSaveName) {
                    viewModel.saveName();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelBeginSaving = viewModelJavaLangObjectNull;
                if (viewModelBeginSaving) {
                    viewModel.beginSaving();
                }
                break;
            }
        }
    }
    // dirty flag
    private long dirtyFlags = -1;
    /**
     * dirtyFlags starts at -1 and is read and written only under this object's lock. Its bits mark
     * what changed: 0x1 user, 0x2 saving, 0x4 student, 0x8 view model, 0x10 full invalidation. Bit
     * 0x8 belongs to all three group masks, 0x19, 0x1a and 0x1c, so the next pass rereads every
     * LiveData from the new view model and moves the observers over to it.
     */
    @Override
    public void setViewModel(@Nullable ProfileViewModel vm) {
		viewModel = vm;
    	synchronized(this) {
			this.dirtyFlags |= 8L;
		}
		notifyPropertyChanged(REBIND_VIEWMODEL);
		// requestRebind schedules executeBindings instead of running it here, so several changes
		// made before the next pass collapse into one.
		super.requestRebind();
	}

	public void invalidateAll() {
        synchronized(this) {
            // Overwrites instead of ORing: 0x10 alone selects every group, because each mask
            // includes it, and it is the only bit that also reattaches the listeners.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // dirty flag
        long dirtyFlags;
        // Snapshots and clears the shared flags under the lock; a LiveData change that arrives
        // while views are being updated sets fresh bits and gets its own pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // viewModel
        ProfileViewModel viewModel = FragmentProfileBinding.this.viewModel;
        // viewModel.user.value.name
        java.lang.String viewModelUserValueName = null;
        // viewModel.user.value.school.name
        java.lang.String viewModelUserValueSchoolName = null;
        // viewModel.user.value.areaOfStudy
        java.lang.String viewModelUserValueAreaOfStudy = null;
        // viewModel.user.value.image
        java.lang.String viewModelUserValueImage = null;
        // viewModel.getSavingLiveData().getValue() ? View.GONE : View.VISIBLE
        int detailsLayoutVisibility = 0;
        // viewModel.getSavingLiveData().getValue() ? View.VISIBLE : View.GONE
        int editLayoutVisibility = 0;
        // viewModel.getStudentLiveData().getValue()
        boolean viewModelIsStudentBoolean = false;
        // viewModel.getStudentLiveData().getValue() ? View.VISIBLE : View.GONE
        int studentVisibility = 0;
        // viewModel.getStudentLiveData().getValue() ? View.GONE : View.VISIBLE
        int notStudentVisibility = 0;

        // Group masks: 0x19 is user, 0x1a is saving and 0x1c is student, each combined with the
        // view-model bit 0x8 and the invalidation bit 0x10. Example: only the user LiveData emits,
        // so the flags are 0x1; only the user block passes its test, and only the texts and the
        // image are redrawn. After invalidateAll the flags are 0x10 and all three blocks run.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // viewModel.user
                LiveData viewModelUser = null;
                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.getUserLiveData();
                }
                // Observes slot 0 and replaces any earlier source there, so later user emissions
                // reach onFieldChange; passing null drops the observer when no view model is set.
                updateLiveDataRegistration(0, viewModelUser);

                User viewModelUserValue = null;
                if (viewModelUser != null) {
                    // read viewModel.user.value
                    viewModelUserValue = (User) viewModelUser.getValue();
                }
                School viewModelUserValueSchool = null;
                // A null anywhere along viewModel, LiveData, User leaves all four strings null, so
                // the texts are cleared and the image loader receives null; a null School alone
                // leaves only the school name null.
                if (viewModelUserValue != null) {
                    viewModelUserValueName = viewModelUserValue.getName();
                    viewModelUserValueAreaOfStudy = viewModelUserValue.getAreaOfStudy();
                    viewModelUserValueImage = viewModelUserValue.getImage();
                    viewModelUserValueSchool = viewModelUserValue.getSchool();
                }
                if (viewModelUserValueSchool != null) {
                    viewModelUserValueSchoolName = viewModelUserValueSchool.getName();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // viewModel.getSavingLiveData()
                LiveData viewModelIsSaving = null;
                if (viewModel != null) {
                    // read viewModel.getSavingLiveData()
                    viewModelIsSaving = viewModel.getSavingLiveData();
                }
                updateLiveDataRegistration(1, viewModelIsSaving);

                // read viewModel.getSavingLiveData().getValue()
                boolean viewModelIsSavingBoolean = ViewDataBinding.safeUnbox(viewModelIsSaving != null ? (java.lang.Boolean) viewModelIsSaving.getValue() : null);
                if (viewModelIsSavingBoolean) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
                // Saving true makes the details layout GONE and the edit layout VISIBLE; false or
                // null gives the reverse.
                detailsLayoutVisibility = viewModelIsSavingBoolean ? android.view.View.GONE : android.view.View.VISIBLE;
                editLayoutVisibility = viewModelIsSavingBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // viewModel.getStudentLiveData()
                LiveData viewModelIsStudent = null;
                if (viewModel != null) {
                    // read viewModel.getStudentLiveData()
                    viewModelIsStudent = viewModel.getStudentLiveData();
                }
                updateLiveDataRegistration(2, viewModelIsStudent);

                // read viewModel.getStudentLiveData().getValue()
                viewModelIsStudentBoolean = ViewDataBinding.safeUnbox(viewModelIsStudent != null ? (java.lang.Boolean) viewModelIsStudent.getValue() : null);
                dirtyFlags |= viewModelIsStudentBoolean ? 0x100L : 0x80L;
                dirtyFlags |= !viewModelIsStudentBoolean ? 0x40L : 0x20L;
                // Student true shows the gender button and the area-of-study button and text, and
                // hides the school button; false or null shows only the school button of these and
                // leaves the switch unchecked.
                studentVisibility = viewModelIsStudentBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
                notStudentVisibility = !viewModelIsStudentBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Only a full invalidation attaches the listeners, so they are set once after construction
        // or invalidateAll instead of on every data change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.saveButton.setOnClickListener(saveClickListener);
            CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, null, toggleListener);
            this.closeButton.setOnClickListener(photoClickListener);
            TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, null, null, nameListener);
        }
        // setChecked and setText in these adapters skip the write when the view already holds that
        // value, which keeps the two-way listeners attached above from echoing each update back
        // into the view model.
        if ((dirtyFlags & 0x1cL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, viewModelIsStudentBoolean);
            this.genderButton.setVisibility(studentVisibility);
            this.schoolButton.setVisibility(notStudentVisibility);
            this.areaOfStudyButton.setVisibility(studentVisibility);
            this.areaOfStudyTextView.setVisibility(studentVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.nameTextView, viewModelUserValueName);
            TextViewBindingAdapter.setText(this.areaOfStudyTextView, viewModelUserValueAreaOfStudy);
            TextViewBindingAdapter.setText(this.schoolTextView, viewModelUserValueSchoolName);
            TextViewBindingAdapter.setText(this.nameEditText, viewModelUserValueName);
            // Passes the user's image string with a radius of 0.0F; the string is null when no
            // user is loaded.
            ImageViewBindingKt.loadImageWithRadius(this.userImageView, viewModelUserValueImage, 0.0F);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.editLayout.setVisibility(editLayoutVisibility);
            this.detailsLayout.setVisibility(detailsLayoutVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before the constructor
            // resets it.
            return dirtyFlags != 0;
        }
    }

    /**
     * Called when an observed LiveData emits; slots 0, 1 and 2 set bits 0x1, 0x2 and 0x4.
     * Returning true lets the base class request a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object _localFieldObj, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onUserChanged((androidx.lifecycle.MutableLiveData<com.raldalix.data.models.User>) _localFieldObj, fieldId);
        case 1 :
            return onSavingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) _localFieldObj, fieldId);
        case 2 :
            return onEditingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) _localFieldObj, fieldId);
        }
        return false;
    }

    private boolean onUserChanged(androidx.lifecycle.MutableLiveData<com.raldalix.data.models.User> LiveData, int fieldId) {
        // Only fieldId 0 marks the user group dirty; any other id returns false and triggers no
        // rebind.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onSavingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        // Sets 0x2 so the next pass recomputes the details and edit layout visibilities.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 2, which executeBindings registers to the student LiveData; it sets 0x4 so the
     * switch and the student-dependent visibilities are redrawn.
     */
    private boolean onEditingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 is the only variable this binding accepts and routes to setViewModel; a value of
        // another type fails the cast with ClassCastException, and any other id returns false so
        // the caller knows nothing was set.
        if (8 == variableId) {
            setViewModel((ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }
}
