/*
 * Binds the course selector screen to a CoursesViewModel and switches between a filtered list of
 * grouped courses and a form for a custom course. Two text inputs work in both directions: the
 * search text comes in from getSearchQuery and edits go back through search, and the form title
 * comes in from the course form LiveData and edits are written into that Course. Two tabs route
 * clicks through ClickHandler to onClick, which closes or opens the form. The form-mode LiveData
 * recolours the tabs and toggles the list and form visibility. Setters and LiveData callbacks only
 * set dirty bits, and executeBindings takes and clears them under the lock and updates only the
 * affected views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raldalix.data.models.Course;
import com.raldalix.data.models.CourseGrouped;
import com.raldalix.freehour.R;

import callback.ClickHandler;
import coursegroups.CourseGroupBindings;
import courses.viewmodel.CoursesViewModel;

import java.util.List;

public class FragmentCoursesBinding extends SubjectSelectorBinding  implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps id-bearing views to their index in the bindings array. The values must stay below the
     * 12 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabView, 7);
        sViewsWithIds.put(R.id.areaOfStudyButton, 8);
        sViewsWithIds.put(R.id.customButton, 9);
        sViewsWithIds.put(R.id.searchCardView, 10);
        sViewsWithIds.put(R.id.yearsRecyclerView, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener1;
    /**
     * Each ClickHandler pairs this binding with source id 1 or 2, and onClick uses that id to tell
     * the title tab from the subtitle tab.
     */
    private final android.view.View.OnClickListener clickListener2;
    // Inverse Binding Event Handlers
    private InverseBindingListener areaOfStudyListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSearchQuery()
            //         is viewModel.search((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstInput);
            // localize variables for thread safety
            // viewModel
            CoursesViewModel viewModel = subjectViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.search(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Runs when the user edits secondInput and writes the text straight into the current Course
     * held by getCourseForm. A null view model, LiveData or course value drops the edit. The
     * Course is changed in place and the LiveData itself is not set here.
     */
    private InverseBindingListener customNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCourseForm().getValue().getTitle()
            //         is viewModel.getCourseForm().getValue().setTitle((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondInput);
            // localize variables for thread safety
            // viewModel.getCourseForm()
            LiveData<Course> viewModelCourseForm = null;
            // viewModel.getCourseForm().getValue()
            com.raldalix.data.models.Course viewModelCourseFormValue = null;
            // viewModel
            CoursesViewModel viewModel = subjectViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCourseForm = viewModel.getCourseForm();
                if (viewModelCourseForm != null) {

                    viewModelCourseFormValue = viewModelCourseForm.getValue();
                    if (viewModelCourseFormValue != null) {

                        viewModelCourseFormValue.setTitle(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    // Dirty flag
    private  long dirtyFlags = -1;

    public FragmentCoursesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCoursesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed to the parent is the number of local LiveData slots, matching onFieldChange
        // cases 0 to 3.
        super(bindingComponent, root, 4
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        this.titleText.setTag(null);
        this.containerLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemList.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener1 = new ClickHandler(this, 1);
        this.clickListener2 = new ClickHandler(this, 2);
        // The click listeners are built before invalidateAll so that the first full rebind can
        // attach them.
        invalidateAll();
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
    public  boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Variable id 8 is the only one accepted. Other ids return false.
            if (8 == variableId) {
                setSubjectViewModel((CoursesViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setSubjectViewModel(CoursesViewModel SubjectViewModel) {
        this.subjectViewModel = SubjectViewModel;
        synchronized(this) {
            // Bit 0x10 is in every read mask (0x39, 0x32, 0x34, 0x30), so a new view model
            // re-reads and re-registers every source and refreshes the search text.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit 0x20. Besides re-running every read, it is the only bit that
                // attaches the click listeners and the text watchers.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the local id used with updateLiveDataRegistration: 0 filtered courses,
        // 1 form mode, 2 course form and 3 selected course. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroupedCourses((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelCourse((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelGroupedCourse((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroupedCourses(androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.CourseGrouped>> ViewModelGroupedCourses, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Form-mode changes set 0x2, which drives the tab colours and the swap between list and
        // form visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCourse(androidx.lifecycle.MutableLiveData<com.raldalix.data.models.Course> ViewModelCourse, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGroupedCourse(androidx.lifecycle.MutableLiveData<CourseGrouped> ViewModelGroupedCourse, int fieldId) {
        // Selected-course changes set 0x8, which lies in the list mask 0x39, so the whole list is
        // rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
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
        int titleTextBackgroundColor = 0;
        int titleTextTextColor = 0;
        int subtitleTextBackgroundColor = 0;
        int subtitleTextTextColor = 0;
        int containerLayoutVisibility = 0;
        int itemListVisibility = 0;
        java.lang.String searchQuery = null;
        LiveData<List<CourseGrouped>> viewModelGroupedCourses = null;
        java.util.List<com.raldalix.data.models.CourseGrouped> viewModelGroupedCoursesLiveDataValue = null;
        LiveData<CourseGrouped> viewModelGroupedCourse = null;
        com.raldalix.data.models.CourseGrouped viewModelGroupedCourseLiveDataValue = null;
        LiveData<Boolean> viewModelLoadingLiveDataBoolean = null;
        java.lang.Boolean viewModelLoadingLiveDataBooleanValue = null;
        boolean viewModelLoadingLiveDataBooleanBooleanTrue = false;
        boolean viewModelLoadingLiveDataBooleanBooleanFalse = false;
        LiveData<Course> viewModelCourse = null;
        com.raldalix.data.models.Course viewModelCourseCourseValue = null;
        java.lang.String viewModelCourseFormTitle = null;
        CoursesViewModel viewModel = subjectViewModel;

        // 0x3f holds every input bit. When none is set, the writes below are skipped as well,
        // because each of their masks lies inside it.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 covers filtered courses, selected course, view model and full rebind. Both
            // LiveData are read together because CourseGroupBindings.bind takes both values, so a
            // change in either refreshes the list.
            if ((dirtyFlags & 0x39L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getFilteredCourses()
                        viewModelGroupedCourses = viewModel.getFilteredCourses();
                        // read viewModel.getSelectedCourse()
                        viewModelGroupedCourse = viewModel.getSelectedCourse();
                    }
                    // Ids 0 and 3 route later changes of these LiveData to
                    // onChangeViewModelGroupedCourses and onChangeViewModelGroupedCourse. Passing
                    // null stops observing.
                    updateLiveDataRegistration(0, viewModelGroupedCourses);
                    updateLiveDataRegistration(3, viewModelGroupedCourse);


                    if (viewModelGroupedCourses != null) {
                        // read viewModel.getFilteredCourses().getValue()
                        viewModelGroupedCoursesLiveDataValue = viewModelGroupedCourses.getValue();
                    }
                    if (viewModelGroupedCourse != null) {
                        // read viewModel.getSelectedCourse().getValue()
                        viewModelGroupedCourseLiveDataValue = viewModelGroupedCourse.getValue();
                    }
            }
            // 0x32 covers form mode, view model and full rebind. With form mode true, the subtitle
            // tab gets a colorPrimary background and white text, the title tab gets mono1 and
            // mediumText, containerLayout is VISIBLE and itemList is GONE. False gives the
            // reverse.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isFormMode()
                        viewModelLoadingLiveDataBoolean = viewModel.isFormMode();
                    }
                    updateLiveDataRegistration(1, viewModelLoadingLiveDataBoolean);


                    // With a null LiveData or a null value the Boolean stays null, and safeUnbox
                    // then yields false, so the list is shown and the title tab is highlighted.
                    if (viewModelLoadingLiveDataBoolean != null) {
                        // read viewModel.isFormMode().getValue()
                        viewModelLoadingLiveDataBooleanValue = viewModelLoadingLiveDataBoolean.getValue();
                    }


                    // read viewModel.isFormMode().getValue()
                    viewModelLoadingLiveDataBooleanBooleanTrue = (ViewDataBinding.safeUnbox(viewModelLoadingLiveDataBooleanValue));
                    // read !viewModel.isFormMode().getValue()
                    viewModelLoadingLiveDataBooleanBooleanFalse = !viewModelLoadingLiveDataBooleanBooleanTrue;
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelLoadingLiveDataBooleanBooleanFalse) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelLoadingLiveDataBooleanBooleanTrue) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read !loading ? @color/colorPrimary : @color/mono1
                    titleTextBackgroundColor = ((viewModelLoadingLiveDataBooleanBooleanFalse) ? (ViewDataBinding.getColorFromResource(titleText, R.color.colorPrimary)) : (ViewDataBinding.getColorFromResource(titleText, R.color.mono1)));


                    // read !loading ? @color/white : @color/mediumText
                    titleTextTextColor = ((viewModelLoadingLiveDataBooleanBooleanFalse) ? (ViewDataBinding.getColorFromResource(titleText, R.color.white)) : (ViewDataBinding.getColorFromResource(titleText, R.color.mediumText)));


                    // read loading ? @color/white : @color/mediumText
                    subtitleTextTextColor = ((viewModelLoadingLiveDataBooleanBooleanTrue) ? (ViewDataBinding.getColorFromResource(subtitleText, R.color.white)) : (ViewDataBinding.getColorFromResource(subtitleText, R.color.mediumText)));


                    // read loading ? @color/colorPrimary : @color/mono1
                    subtitleTextBackgroundColor = ((viewModelLoadingLiveDataBooleanBooleanTrue) ? (ViewDataBinding.getColorFromResource(subtitleText, R.color.colorPrimary)) : (ViewDataBinding.getColorFromResource(subtitleText, R.color.mono1)));


                    // read loading ? VISIBLE : GONE
                    containerLayoutVisibility = ((viewModelLoadingLiveDataBooleanBooleanTrue) ? (View.VISIBLE) : (View.GONE));


                    // read loading ? GONE : VISIBLE
                    itemListVisibility = ((viewModelLoadingLiveDataBooleanBooleanTrue) ? (View.GONE) : (View.VISIBLE));
            }
            // 0x34 covers course form, view model and full rebind. The title stays null when the
            // view model, the LiveData or the Course is missing, and that null is what secondInput
            // receives.
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getCourseForm()
                        viewModelCourse = viewModel.getCourseForm();
                    }
                    updateLiveDataRegistration(2, viewModelCourse);


                    if (viewModelCourse != null) {
                        // read viewModel.getCourseForm().getValue()
                        viewModelCourseCourseValue = viewModelCourse.getValue();
                    }


                    if (viewModelCourseCourseValue != null) {
                        // read viewModel.getCourseForm().getValue().getTitle()
                        viewModelCourseFormTitle = viewModelCourseCourseValue.getTitle();
                    }
            }
            // getSearchQuery is read as a plain value rather than a LiveData, so it is refreshed
            // only when the view model is set or all is invalidated (0x30).
            if ((dirtyFlags & 0x30L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getSearchQuery()
                        searchQuery = viewModel.getSearchQuery();
                    }
            }
        }

        // Applies the colours and visibilities computed from form mode. Each background colour int
        // is wrapped by convertColorToDrawable before it is set.
        if ((dirtyFlags & 0x32L) != 0) {

            this.titleText.setTextColor(titleTextTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, androidx.databinding.adapters.Converters.convertColorToDrawable(titleTextBackgroundColor));
            this.containerLayout.setVisibility(containerLayoutVisibility);
            this.subtitleText.setTextColor(subtitleTextTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.subtitleText, androidx.databinding.adapters.Converters.convertColorToDrawable(subtitleTextBackgroundColor));
            this.itemList.setVisibility(itemListVisibility);
        }
        // Listeners are attached only on a full rebind. They read subjectViewModel when they fire,
        // so a later view model change needs no re-attachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.titleText.setOnClickListener(this.clickListener1);
            this.subtitleText.setOnClickListener(this.clickListener2);
            // Only the inverse listener is supplied, and the three null callbacks leave the other
            // text-change hooks unused.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, areaOfStudyListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, customNameListener);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // Receives the filtered groups and the selected group, either of which may be null,
            // together with the view model.
            CourseGroupBindings.bind(this.itemList, viewModelGroupedCoursesLiveDataValue, viewModelGroupedCourseLiveDataValue, viewModel);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged, so
            // pushing the query back does not loop through the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, searchQuery);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, viewModelCourseFormTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 is the titleText listener and closes the form. Source 2 is subtitleText and
        // opens it. Both do nothing while no view model is set.
        switch (sourceId)  {
            case  1 : {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                CoursesViewModel viewModel = subjectViewModel;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.closeForm();
                }
                break;
            }
            case  2 : {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                CoursesViewModel viewModel = subjectViewModel;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openForm();
                }
                break;
            }
        }
    }
}
