/*
 * Keeps a missed-lecture form in step with an AddMissedLectureViewModel, in both directions.
 * LiveData values from the view model (the entry, the filtered subjects, the picker mode and the
 * displayed date) set bits in dirtyFlags, and executeBindings later reads those bits to decide
 * which views to refresh. Edits typed into the name and notes fields are written back into the
 * entry, and typing in the name field also asks the view model to filter subjects. Clicks on the
 * start block, the end block and the save button reach the view model through numbered handler ids
 * in onClick. A view model must be set through setTimeViewModel or setVariable before any of this
 * has an effect.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.TimePickerBindingKt;
import app.binding.ViewBackgroundKt;
import callback.ClickHandler;
import callback.TextChangeHandler;
import app.sysavia.viewmodels.AddMissedLectureViewModel;
import app.subjects.SubjectListBinder;
import app.timetable2.SlotBoundary;
import com.raldalix.data.models.MissedLectureEntry;
import com.raldalix.data.models.Subject;
import com.raldalix.data.models.Venue;

import java.util.Date;
import java.util.List;

public class FragmentAddMissedLectureBinding extends TimeEditorBinding implements ClickHandler.Listener, TextChangeHandler.Listener {

    /**
     * No included layouts are declared, so mapBindings resolves only the views of this layout
     * itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps view ids to slots 12 to 19 of the bindings array that mapBindings fills; these views
     * are found by id and have no binding expression of their own.
     */
    @Nullable
    private static final android.util.SparseIntArray sparseIds = new android.util.SparseIntArray();
    // views
    @NonNull
    private final android.widget.Button saveButton;
    @NonNull
    private final android.widget.EditText nameEdit;
    /**
     * Inverse binding for the name field: copies the typed text into the Subject of the current
     * entry, and stops without effect when the view model, the LiveData, its value or the subject
     * is null. The Subject is changed in place and setValue is not called here, so this write does
     * not by itself mark the entry dirty.
     */
    private InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEntry().getValue().getSubject().getName()
            String name = TextViewBindingAdapter.getTextString(nameEdit);
            // viewModel
            AddMissedLectureViewModel viewModel = FragmentAddMissedLectureBinding.this.mViewModel;
            if ((viewModel) != null) {
                // viewModel.getEntry()
                LiveData<MissedLectureEntry> viewModelEntry = viewModel.getEntry();
                if ((viewModelEntry) != null) {
                    MissedLectureEntry viewModelEntry1 = viewModelEntry.getValue();
                    if ((viewModelEntry1) != null) {
                        Subject subject = viewModelEntry1.getSubject();
                        if ((subject) != null) {
                            subject.setName(name);
                        }
                    }
                }
            }
        }
    };
    // listeners
    private InverseBindingListener notesWatcher = new InverseBindingListener() {
        // Same pattern as nameWatcher, but the typed text goes to the entry's notes; a missing
        // view model, LiveData or entry drops the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.getEntry().getValue().getNotes()
            String notes = TextViewBindingAdapter.getTextString(notesEdit);
            // viewModel
            AddMissedLectureViewModel viewModel = FragmentAddMissedLectureBinding.this.mViewModel;
            if ((viewModel) != null) {
                // viewModel.getEntry()
                LiveData<MissedLectureEntry> viewModelEntry = viewModel.getEntry();
                if ((viewModelEntry) != null) {
                    MissedLectureEntry viewModelEntry1 = viewModelEntry.getValue();
                    if ((viewModelEntry1) != null) {
                        viewModelEntry1.setNotes(notes);
                    }
                }
            }
        }
    };
    /**
     * Bit set of pending work: 0x1 entry, 0x2 subjects, 0x4 mode, 0x8 displayed date, 0x10 view
     * model, 0x20 full rebind. Higher bits are set only on the local copy inside executeBindings.
     * It starts at -1 so that every bit counts as pending, and the constructor then narrows it to
     * 0x20.
     */
    private long dirtyFlags = -1;

    static {
        sparseIds.put(com.raldalix.freehour.R.id.headerView, 12);
        sparseIds.put(com.raldalix.freehour.R.id.titleTextView, 13);
        sparseIds.put(com.raldalix.freehour.R.id.closeButton, 14);
        sparseIds.put(com.raldalix.freehour.R.id.startClockImageView, 15);
        sparseIds.put(com.raldalix.freehour.R.id.endClockImageView, 16);
        sparseIds.put(com.raldalix.freehour.R.id.venueButton, 17);
        sparseIds.put(com.raldalix.freehour.R.id.venue_chevron, 18);
        sparseIds.put(com.raldalix.freehour.R.id.notesView, 19);
    }

    @NonNull
    private final android.widget.TextView endTimeText;
    @NonNull
    private final android.widget.TextView startTimeText;
    @NonNull
    private final android.widget.EditText notesEdit;
    @Nullable
    private final androidx.recyclerview.widget.RecyclerView subjectList;
    @NonNull
    private final android.widget.TextView venueText;
    @NonNull
    private final android.view.View.OnClickListener startClickListener;
    @NonNull
    private final android.view.View.OnClickListener endClickListener;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout sub1Layout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout sub2Layout;
    @NonNull
    private final android.view.View.OnClickListener saveClickListener;


    /**
     * Handler id 1 routes text changes to onTextChanged. It is attached to nameEdit in
     * executeBindings, so typing a name filters the subject list.
     */
    @NonNull
    private final TextViewBindingAdapter.OnTextChanged venueClickListener;


    /**
     * mapBindings walks the root and returns 20 slots, combining tagged views with the ids listed
     * in sparseIds.
     */
    public FragmentAddMissedLectureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, (Object[]) mapBindings(bindingComponent, root, 20, INCLUDES, sparseIds));
    }

    private FragmentAddMissedLectureBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many LiveData registrations this binding owns, matching
        // localFieldId 0 to 3 in onFieldChange. Slots 14, 8, 16, 0, 12, 19, 15, 7, 13, 17 and 18
        // go to the superclass.
        super(bindingComponent, root, 4
                , (android.widget.ImageButton) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.ImageView) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TimePicker) bindings[7]
                , (android.widget.TextView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.ImageView) bindings[18]
                );

        // Clearing the tags that the layout uses to mark bound views keeps them from being treated
        // as binding markers later.
        this.startClockLayout.setTag((null));
        this.endClockLayout.setTag((null));
        this.nameEdit = (android.widget.EditText) bindings[1];
        this.nameEdit.setTag((null));
        this.notesEdit = (android.widget.EditText) bindings[10];
        this.notesEdit.setTag((null));
        this.saveButton = (android.widget.Button) bindings[11];
        this.saveButton.setTag((null));
        this.subjectList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.subjectList.setTag((null));
        this.sub1Layout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.sub1Layout.setTag((null));
        this.startTimeText = (android.widget.TextView) bindings[4];
        this.startTimeText.setTag((null));
        this.sub2Layout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.sub2Layout.setTag((null));
        this.endTimeText = (android.widget.TextView) bindings[6];
        this.endTimeText.setTag((null));
        this.venueText = (android.widget.TextView) bindings[9];
        this.venueText.setTag((null));
        this.timePicker.setTag((null));
        setRootTag(root);
        // listeners
        startClickListener = new ClickHandler(this, 2);
        // The numeric ids given to the handlers are the sourceId values tested in onClick and
        // onTextChanged: 2 start, 3 end, 4 save, 1 name text.
        venueClickListener = new TextChangeHandler(this, 1);
        saveClickListener = new ClickHandler(this, 4);
        endClickListener = new ClickHandler(this, 3);
        // Runs last so that every field is set before a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers of dirtyFlags, which may run on other threads than the one
        // that binds.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside every mask tested in executeBindings (0x31, 0x32, 0x34, 0x38).
            // Setting only this bit therefore refreshes all views and also reinstalls the
            // listeners.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 entry, 1 filtered
        // subjects, 2 mode, 3 displayed date. Any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0:
                return onChangeEntry((MutableLiveData<MissedLectureEntry>) object, fieldId);
            case 1:
                return onChangeSubjects((MutableLiveData<List<Subject>>) object, fieldId);
            case 2:
                return onChangeSlot((MutableLiveData<SlotBoundary>) object, fieldId);
            case 3:
                return onChangeDisplayedDate((MutableLiveData<Date>) object, fieldId);
        }
        return false;
    }

    // field id 0 stands for a change of the whole observable
    private boolean onChangeEntry(MutableLiveData<MissedLectureEntry> Entry, int fieldId) {
        // Returning true tells the base class to schedule a rebind. Any nonzero fieldId is ignored
        // and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubjects(MutableLiveData<List<Subject>> Subjects, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSlot(MutableLiveData<SlotBoundary> Slot, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDisplayedDate(MutableLiveData<Date> DisplayedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted. For any other id the method returns false and the
        // argument is ignored.
        if (8 == variableId) {
            setTimeViewModel((AddMissedLectureViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTimeViewModel(@Nullable AddMissedLectureViewModel timeViewModel) {
        // The field is written outside the lock; only the flag update is synchronized. A null view
        // model is allowed, and the next executeBindings then fills the views with fallbacks and
        // registers null LiveData.
        this.mViewModel = timeViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        // Id 8 is the same id setVariable accepts, so observers of the binding see the change
        // under that variable.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onTextChanged(int sourceId, CharSequence s, int start, int before, int count) {
        // viewModel
        AddMissedLectureViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Forwards every edit to the name field to the view model as the new filter; the start,
        // before and count arguments are not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.filterSubjects(s);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AddMissedLectureViewModel viewModel = FragmentAddMissedLectureBinding.this.mViewModel;


        // Each case rechecks the view model for null, so clicks before a view model is set do
        // nothing. Any sourceId other than 2, 3 or 4 is ignored.
        switch (sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleStartPicker();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleEndPicker();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.save();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and clearing them under the lock lets changes that arrive during the
        // bind set fresh bits, which the next pass handles.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AddMissedLectureViewModel viewModel = this.mViewModel;
        Venue entryVenue;
        boolean venueIsNull;
        boolean hasEndDate;
        String subjectColor;
        int startTextColor;
        int endTextColor;
        int startBackgroundColor;
        List<Subject> filteredSubjects;
        String subjectName;
        int retryLimit;
        int timePickerVisibility;
        int endBackgroundColor;
        MissedLectureEntry entry;
        String notes;
        boolean hasStartDate;
        Date displayedDate;
        // 0x3f covers the six source bits. Example: when only the entry changes, dirtyFlags is
        // 0x1, so the 0x31 block runs while the 0x38, 0x32 and 0x34 blocks take their else
        // branches.
        if ((dirtyFlags & 0x3fL) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                // viewModel.getEntry()
                LiveData<MissedLectureEntry> viewModelEntry = null;
                if (viewModel != null) {
                    viewModelEntry = viewModel.getEntry();
                }
                // Registering on every pass moves the observer to whatever LiveData the current
                // view model returns, or removes it when that is null.
                updateLiveDataRegistration(0, viewModelEntry);
                entry = null;
                if (viewModelEntry != null) {
                    entry = viewModelEntry.getValue();
                }
                Date startDate = null;
                Subject subject = null;
                Date endDate = null;
                entryVenue = null;
                notes = null;
                if (entry != null) {
                    entryVenue = entry.getVenue();
                    startDate = entry.getStartDate();
                    subject = entry.getSubject();
                    endDate = entry.getEndDate();
                    notes = entry.getNotes();
                }
                venueIsNull = entryVenue == null;
                hasStartDate = startDate != null;
                hasEndDate = endDate != null;
                // these bits decide which entry texts are read further down
                dirtyFlags |= venueIsNull ? 0x80000L : 0x40000L;
                dirtyFlags |= hasStartDate ? 0x8000L : 0x4000L;
                dirtyFlags |= hasEndDate ? 0x200000L : 0x100000L;
                subjectColor = null;
                subjectName = null;
                if (subject != null) {
                    subjectColor = subject.getColor();
                    subjectName = subject.getName();
                }
            } else {
                // These defaults are only placeholders. Every use of them further down is guarded
                // by the same 0x31 mask, so they never reach a view.
                hasStartDate = false;
                hasEndDate = false;
                venueIsNull = false;
                subjectColor = null;
                entry = null;
                entryVenue = null;
                subjectName = null;
                notes = null;
            }
            // Runs when the displayed date, the view model or a full rebind is pending. Without a
            // view model, retryLimit stays 0 and the date is null.
            if ((dirtyFlags & 0x38L) != 0L) {
                // viewModel.getDisplayedDate()
                LiveData<Date> viewModelDisplayedDate = null;
                retryLimit = 0;
                if (viewModel != null) {
                    retryLimit = viewModel.getRetryLimit();
                    viewModelDisplayedDate = viewModel.getDisplayedDate();
                }
                updateLiveDataRegistration(3, viewModelDisplayedDate);
                displayedDate = viewModelDisplayedDate != null ? viewModelDisplayedDate.getValue() : null;
            } else {
                displayedDate = null;
                retryLimit = 0;
            }
            // The list is read as is. A null LiveData or value is passed on to SubjectListBinder
            // as null.
            if ((dirtyFlags & 0x32L) != 0L) {
                // viewModel.getFilteredSubjects()
                LiveData<List<Subject>> viewModelFilteredSubjects = null;
                if (viewModel != null) {
                    viewModelFilteredSubjects = viewModel.getFilteredSubjects();
                }
                updateLiveDataRegistration(1, viewModelFilteredSubjects);
                filteredSubjects = null;
                if (viewModelFilteredSubjects != null) {
                    filteredSubjects = viewModelFilteredSubjects.getValue();
                }
            } else {
                filteredSubjects = null;
            }
            // A null mode counts as neither start nor end. The picker is then hidden and both time
            // blocks take their plain colors.
            if ((dirtyFlags & 0x34L) != 0L) {
                // viewModel.getMode()
                LiveData<SlotBoundary> viewModelMode = null;
                if (viewModel != null) {
                    viewModelMode = viewModel.getMode();
                }
                updateLiveDataRegistration(2, viewModelMode);
                SlotBoundary mode = null;
                if (viewModelMode != null) {
                    mode = viewModelMode.getValue();
                }
                // isStart and isEnd compare by identity, so at most one of the two blocks is
                // highlighted at a time.
                boolean hasMode = mode != null;
                boolean isStart = mode == SlotBoundary.start;
                boolean isEnd = mode == SlotBoundary.end;
                dirtyFlags |= hasMode ? 0x200L : 0x100L;
                dirtyFlags |= isStart ? 0x80L | 0x20000L : 0x40L | 0x10000L;
                dirtyFlags |= isEnd ? 0x800L | 0x2000L : 0x400L | 0x1000L;
                // The picker stays visible whenever any mode is set, which keeps it shown while
                // switching between the start and end blocks.
                timePickerVisibility = hasMode ? View.VISIBLE : View.GONE;
                startTextColor = isStart
                        ? getColorFromResource(this.startTimeText, com.raldalix.freehour.R.color.blue4Slot)
                        : getColorFromResource(this.startTimeText, com.raldalix.freehour.R.color.primaryText);
                startBackgroundColor = isStart
                        ? getColorFromResource(this.sub1Layout, com.raldalix.freehour.R.color.blueSlot)
                        : getColorFromResource(this.sub1Layout, com.raldalix.freehour.R.color.mono1);
                endTextColor = isEnd
                        ? getColorFromResource(this.endTimeText, com.raldalix.freehour.R.color.blue4Slot)
                        : getColorFromResource(this.endTimeText, com.raldalix.freehour.R.color.primaryText);
                endBackgroundColor = isEnd
                        ? getColorFromResource(this.sub2Layout, com.raldalix.freehour.R.color.blueSlot)
                        : getColorFromResource(this.sub2Layout, com.raldalix.freehour.R.color.mono1);
            } else {
                timePickerVisibility = 0;
                endTextColor = 0;
                startBackgroundColor = 0;
                startTextColor = 0;
                endBackgroundColor = 0;
            }
        } else {
            notes = null;
            timePickerVisibility = 0;
            subjectColor = null;
            hasStartDate = false;
            displayedDate = null;
            endTextColor = 0;
            startBackgroundColor = 0;
            entry = null;
            filteredSubjects = null;
            startTextColor = 0;
            subjectName = null;
            retryLimit = 0;
            entryVenue = null;
            hasEndDate = false;
            venueIsNull = false;
            endBackgroundColor = 0;
        }
        // The derived bits make sure an entry text is read only in the branch that will show it.
        String startTime = (dirtyFlags & 0x8000L) != 0L && entry != null ? entry.getStartTime() : null;
        String venueName = (dirtyFlags & 0x40000L) != 0L && entryVenue != null ? entryVenue.getName() : null;
        String endTime;
        if ((dirtyFlags & 0x200000L) != 0L && entry != null) {
            endTime = entry.getEndTime();
        } else {
            endTime = null;
        }
        String endText;
        // Fallback texts come from string resources when a value is missing. Example: a null venue
        // shows R.string.venue, and a null end date shows R.string.end instead of the entry's end
        // time.
        if ((dirtyFlags & 0x31L) != 0L) {
            if (!hasStartDate) {
                startTime = this.startTimeText.getResources().getString(com.raldalix.freehour.R.string.start);
            }
            if (venueIsNull) {
                venueName = this.venueText.getResources().getString(com.raldalix.freehour.R.string.venue);
            }
            // endTime was read only when 0x200000 was set, which is exactly the hasEndDate case,
            // so it is never null here because of the guard.
            endText = hasEndDate ? endTime : this.endTimeText.getResources().getString(com.raldalix.freehour.R.string.end);
        } else {
            venueName = null;
            endText = null;
            startTime = null;
        }
        // On the very first pass the watchers are not attached yet, so these setText calls do not
        // echo back into the model. On later passes the adapter skips writes whose text is
        // unchanged, which keeps the inverse listeners from looping.
        if ((dirtyFlags & 0x31L) != 0L) {
            ViewBackgroundKt.setBackgroundColorByName(this.startClockLayout, subjectColor);
            TextViewBindingAdapter.setText(this.nameEdit, subjectName);
            TextViewBindingAdapter.setText(this.notesEdit, notes);
            TextViewBindingAdapter.setText(this.startTimeText, startTime);
            TextViewBindingAdapter.setText(this.endTimeText, endText);
            TextViewBindingAdapter.setText(this.venueText, venueName);
        }
        // Only a full rebind (0x20) attaches the listeners, so they are set once and kept across
        // ordinary updates. Passing null for the other watcher slots leaves only those two
        // callbacks.
        if ((dirtyFlags & 0x20L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, (null), venueClickListener, (null), nameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.notesEdit, (null), (null), (null), notesWatcher);
            this.saveButton.setOnClickListener(saveClickListener);
            this.sub1Layout.setOnClickListener(startClickListener);
            this.sub2Layout.setOnClickListener(endClickListener);
        }
        // The view model is passed along with the list, which lets the binder reach it from the
        // subject rows.
        if ((dirtyFlags & 0x32L) != 0L) {
            SubjectListBinder.bindSubjects(this.subjectList, filteredSubjects, viewModel);
        }
        // Colors are turned into drawables for the block backgrounds, while the text colors go
        // straight onto the time labels.
        if ((dirtyFlags & 0x34L) != 0L) {
            ViewBindingAdapter.setBackground(this.sub1Layout, Converters.convertColorToDrawable(startBackgroundColor));
            this.startTimeText.setTextColor(startTextColor);
            ViewBindingAdapter.setBackground(this.sub2Layout, Converters.convertColorToDrawable(endBackgroundColor));
            this.endTimeText.setTextColor(endTextColor);
            this.timePicker.setVisibility(timePickerVisibility);
        }
        // The displayed date and the view model's retry limit go to the time picker together. When
        // no view model is set, the picker gets a null date and a limit of 0.
        if ((dirtyFlags & 0x38L) != 0L) {
            TimePickerBindingKt.setTimePickerTime(this.timePicker, displayedDate, retryLimit);
        }
    }
}
