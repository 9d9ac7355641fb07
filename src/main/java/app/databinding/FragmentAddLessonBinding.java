/*
 * Keeps the add-lesson layout in step with an AddLessonViewModel. Seven LiveData values each own
 * one bit of mDirtyFlags: entry, picked date, recurrence option, recurrence options, filtered
 * subjects, picker state and picker time. The view model owns bit 0x80 and the first binding owns
 * 0x100. A LiveData change or setViewModel sets bits and asks for a rebind. executeBindings then
 * reads only the values whose masks are hit and writes only the views those values feed. Edits
 * flow the other way: the name and notes fields write into the entry, typing a name filters the
 * subjects, and three clicks call save or toggle a time picker.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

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
import com.raldalix.data.models.RecurrenceRepeat;
import com.raldalix.data.models.Subject;
import com.raldalix.data.models.TimeTableEntry;
import com.raldalix.data.models.Venue;
import com.raldalix.freehour.R;
import datetime.DateUtilsKt;
import callback.ClickHandler;
import callback.TextChangeHandler;
import recurrence.RecurrenceBinder;
import app.subjects.SubjectListBinder;
import app.timetable2.AddLessonViewModel;
import app.timetable2.SlotBoundary;

import java.util.Date;
import java.util.List;

/**
 * The views passed to the super constructor are used below as rootLayout, pickedDateTextView and
 * timePicker. Through the two listener interfaces, every click and text change comes back here
 * tagged with a numeric id.
 */
public class FragmentAddLessonBinding extends TimeSlotBaseBinding implements ClickHandler.Listener, TextChangeHandler.Listener  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no binding expression; each is mapped to its slot, 14 to 21,
        // in the bindings array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 14);
        sViewsWithIds.put(R.id.buttonContainer, 15);
        sViewsWithIds.put(R.id.closeButton, 16);
        sViewsWithIds.put(R.id.borderView, 17);
        sViewsWithIds.put(R.id.startClockImageView, 18);
        sViewsWithIds.put(R.id.endClockImageView, 19);
        sViewsWithIds.put(R.id.venueButton, 20);
        sViewsWithIds.put(R.id.venue_chevron, 21);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These are the views that expressions write to, named by their slot. Slots 3 and 13 are the
     * name and notes fields, and 4 and 12 are the subject and recurrence lists. Slots 5/6 and 7/8
     * are the start and end boxes with their time texts, 11 is the venue text and 2 is the save
     * button.
     */
    private final android.widget.TextView mboundView11;
    private final androidx.recyclerview.widget.RecyclerView mboundView12;
    private final android.widget.EditText mboundView13;
    private final android.widget.Button mboundView2;
    private final android.widget.EditText mboundView3;
    private final androidx.recyclerview.widget.RecyclerView mboundView4;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    private final android.widget.TextView mboundView6;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    private final android.widget.TextView mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback8;
    /**
     * The ids given to these handlers in the constructor are the ones onClick and onTextChanged
     * switch on.
     */
    private final TextViewBindingAdapter.OnTextChanged mCallback7;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView13androidTextAttrChanged = new InverseBindingListener() {
        // Called as the notes field changes. The text is written straight into the current entry
        // object rather than posted as a new LiveData value, so bit 0x1 stays clear and the field
        // is not rewritten while it is being typed in. If the view model, its LiveData or the
        // entry is null, the edit is dropped.
        @Override
        public void onChange() {
            // writes the edited notes back into the current entry
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView13);
            AddLessonViewModel viewModel = FragmentAddLessonBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<TimeTableEntry> viewModelEntry = viewModel.getTimeTableEntry();
                if (viewModelEntry != null) {
                    TimeTableEntry entry = viewModelEntry.getValue();
                    if (entry != null) {
                        entry.setNotes(callbackArg_0);
                    }
                }
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Same path for the name field: the entry is changed in place, and a null anywhere along
        // the chain drops the edit.
        @Override
        public void onChange() {
            // writes the edited name back into the current entry
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            AddLessonViewModel viewModel = FragmentAddLessonBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<TimeTableEntry> viewModelEntry = viewModel.getTimeTableEntry();
                if (viewModelEntry != null) {
                    TimeTableEntry entry = viewModelEntry.getValue();
                    if (entry != null) {
                        entry.setName(callbackArg_0);
                    }
                }
            }
        }
    };

    public FragmentAddLessonBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout once and returns 22 slots, one for each tagged or id'd
        // view, indexed as in sViewsWithIds and the fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentAddLessonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData registration slots, which are the localFieldId values 0 to 6
        // that onFieldChange handles.
        super(bindingComponent, root, 7
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TimePicker) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            );
        // The tags used to find the bound views are cleared once the views are mapped; setRootTag
        // then ties the root to this binding.
        this.rootLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.recyclerview.widget.RecyclerView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.EditText) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.pickedDateTextView.setTag(null);
        this.timePicker.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ClickHandler(this, 1);
        // Handler ids: 1 is the save button, 2 the name text, 3 the start box and 4 the end box.
        mCallback7 = new TextChangeHandler(this, 2);
        mCallback6 = new ClickHandler(this, 4);
        mCallback4 = new ClickHandler(this, 3);
        // Schedules the first full binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned here, not or-ed. 0x100 alone is enough because every
                // value mask in executeBindings includes it; for example, 0x181 & 0x100 is
                // non-zero. The first pass therefore reads and writes everything, and it also
                // attaches the listeners, which only 0x100 triggers.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a change has arrived since the last pass took the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 8 is the view model's variable id, the same one passed to notifyPropertyChanged; any
        // other id is reported as not set.
        if (8 == variableId) {
            setViewModel((AddLessonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AddLessonViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every value mask, so a new view model causes all seven LiveData to
            // be re-read and re-registered.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and a change in slot n
        // sets bit 1<<n. For example, slot 5, the picker state, sets 0x20, and slot 6, the picker
        // time, sets 0x40.
        switch (localFieldId) {
            case 0 :
                return onEntryChanged((MutableLiveData) object, fieldId);
            case 1 :
                return onDateChanged((MutableLiveData) object, fieldId);
            case 2 :
                return onRepeatChanged((MutableLiveData) object, fieldId);
            case 3 :
                return onSubjectsChanged((MutableLiveData) object, fieldId);
            case 4 :
                return onRepeatsChanged((MutableLiveData) object, fieldId);
            case 5 :
                return onSlotChanged((MutableLiveData) object, fieldId);
            case 6 :
                return onTimeChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onEntryChanged(MutableLiveData<TimeTableEntry> ViewModelP1Entry, int fieldId) {
        // LiveData reports its changes with field id 0; any other id is ignored, and false is
        // returned.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateChanged(MutableLiveData<Date> ViewModelPickedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRepeatChanged(MutableLiveData<RecurrenceRepeat> ViewModelRecurrenceOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubjectsChanged(MutableLiveData<List<Subject>> ViewModelFilteredSubjects, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onRepeatsChanged(MutableLiveData<RecurrenceRepeat[]> ViewModelRecurrenceOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onSlotChanged(MutableLiveData<SlotBoundary> ViewModelPickerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeChanged(MutableLiveData<Date> ViewModelPickerDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so the whole pass works from one view model.
        AddLessonViewModel viewModel = FragmentAddLessonBinding.this.viewModel;
        boolean entryHasStartDate;
        boolean entryHasEndDate;
        String entrySubjectColor;
        int startTimeTextColor;
        Date viewModelPickerDate;
        int startClockBackgroundColor;
        boolean entryVenueIsNull;
        String entryName;
        String entryNotes;
        String pickedDateText;
        RecurrenceRepeat[] recurrenceOptions;
        RecurrenceRepeat recurrenceOption;
        int endClockBackgroundColor;
        TimeTableEntry entry;
        List<Subject> filteredSubjects;
        Venue entryVenue;
        int viewModelMaxSuggestions;
        int timePickerVisibility;
        int endTimeTextColor;

        // 0x1ff covers the seven LiveData bits, the view model and the first binding. The branch
        // bits above it are set only within this pass, in the local copy.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // 0x181 means the entry changed, the view model is new or this is the first binding.
            // Registering slot 0 here moves the entry observer onto the current view model's
            // LiveData.
            long entryFlags = dirtyFlags & 0x181L;
            if (entryFlags != 0L) {
                LiveData<TimeTableEntry> viewModelEntry;
                if (viewModel != null) {
                    viewModelEntry = viewModel.getTimeTableEntry();
                } else {
                    viewModelEntry = null;
                }
                updateLiveDataRegistration(0, viewModelEntry);
                if (viewModelEntry != null) {
                    entry = viewModelEntry.getValue();
                } else {
                    entry = null;
                }
                Date entryStartDate;
                Subject entrySubject;
                Date entryEndDate;
                if (entry != null) {
                    entryName = entry.getName();
                    entryVenue = entry.getVenue();
                    entryStartDate = entry.getStartDate();
                    entrySubject = entry.getSubject();
                    entryEndDate = entry.getEndDate();
                    entryNotes = entry.getNotes();
                } else {
                    entryName = null;
                    entryVenue = null;
                    entryStartDate = null;
                    entrySubject = null;
                    entryEndDate = null;
                    entryNotes = null;
                }
                // These branch bits record which side of each null test was taken, and the text
                // step after this block reads them. The venue sets 0x200 or 0x400, the start date
                // 0x4000 or 0x2000, and the end date 0x400000 or 0x200000.
                entryVenueIsNull = entryVenue == null;
                entryHasStartDate = entryStartDate != null;
                entryHasEndDate = entryEndDate != null;
                if (entryFlags != 0L) {
                    if (entryVenueIsNull) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x181L) != 0L) {
                    if (entryHasStartDate) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x181L) != 0L) {
                    if (entryHasEndDate) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if (entrySubject != null) {
                    entrySubjectColor = entrySubject.getColor();
                } else {
                    entrySubjectColor = null;
                }
            } else {
                entryHasStartDate = false;
                entryHasEndDate = false;
                entryVenueIsNull = false;
                entrySubjectColor = null;
                entry = null;
                entryName = null;
                entryVenue = null;
                entryNotes = null;
            }
            // 0x1c0 means the picker time, the view model or the first binding. maxSuggestions is
            // read here as a plain value, not observed, so it is re-read only when one of those
            // bits is set.
            if ((dirtyFlags & 0x1c0L) != 0L) {
                LiveData<Date> viewModelPickerDate1;
                if (viewModel != null) {
                    viewModelMaxSuggestions = viewModel.getMaxSuggestions();
                    viewModelPickerDate1 = viewModel.getPickerDate();
                } else {
                    viewModelMaxSuggestions = 0;
                    viewModelPickerDate1 = null;
                }
                updateLiveDataRegistration(6, viewModelPickerDate1);
                if (viewModelPickerDate1 != null) {
                    viewModelPickerDate = viewModelPickerDate1.getValue();
                } else {
                    viewModelPickerDate = null;
                }
            } else {
                viewModelPickerDate = null;
                viewModelMaxSuggestions = 0;
            }
            // 0x182 means the picked date, the view model or the first binding. A missing LiveData
            // or value is passed to the formatter as null.
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData<Date> viewModelPickedDate;
                if (viewModel != null) {
                    viewModelPickedDate = viewModel.getPickedDate();
                } else {
                    viewModelPickedDate = null;
                }
                updateLiveDataRegistration(1, viewModelPickedDate);
                pickedDateText = DateUtilsKt.getFormattedLongDateStr(viewModelPickedDate != null ? viewModelPickedDate.getValue() : null);
            } else {
                pickedDateText = null;
            }
            // 0x194 includes both recurrence LiveData, so the list is rebound whether the options
            // or the chosen option changed.
            if ((dirtyFlags & 0x194L) != 0L) {
                LiveData<RecurrenceRepeat> viewModelRecurrenceOption;
                LiveData<RecurrenceRepeat[]> viewModelRecurrenceOptions;
                if (viewModel != null) {
                    viewModelRecurrenceOption = viewModel.getRecurrenceOption();
                    viewModelRecurrenceOptions = viewModel.getRecurrenceOptions();
                } else {
                    viewModelRecurrenceOption = null;
                    viewModelRecurrenceOptions = null;
                }
                updateLiveDataRegistration(2, viewModelRecurrenceOption);
                updateLiveDataRegistration(4, viewModelRecurrenceOptions);
                if (viewModelRecurrenceOption != null) {
                    recurrenceOption = viewModelRecurrenceOption.getValue();
                } else {
                    recurrenceOption = null;
                }
                if (viewModelRecurrenceOptions != null) {
                    recurrenceOptions = viewModelRecurrenceOptions.getValue();
                } else {
                    recurrenceOptions = null;
                }
            } else {
                recurrenceOption = null;
                recurrenceOptions = null;
            }
            // 0x188 means the filtered subjects, the view model or the first binding.
            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData<List<Subject>> viewModelFilteredSubjects;
                if (viewModel != null) {
                    viewModelFilteredSubjects = viewModel.getFilteredSubjects();
                } else {
                    viewModelFilteredSubjects = null;
                }
                updateLiveDataRegistration(3, viewModelFilteredSubjects);
                if (viewModelFilteredSubjects != null) {
                    filteredSubjects = viewModelFilteredSubjects.getValue();
                } else {
                    filteredSubjects = null;
                }
            } else {
                filteredSubjects = null;
            }
            // 0x1a0 means the picker state, the view model or the first binding.
            long pickerStateFlags = dirtyFlags & 0x1a0L;
            if (pickerStateFlags != 0L) {
                LiveData<SlotBoundary> viewModelPickerState;
                if (viewModel != null) {
                    viewModelPickerState = viewModel.getPickerState();
                } else {
                    viewModelPickerState = null;
                }
                updateLiveDataRegistration(5, viewModelPickerState);
                SlotBoundary pickerState;
                if (viewModelPickerState != null) {
                    pickerState = viewModelPickerState.getValue();
                } else {
                    pickerState = null;
                }
                // A null state hides the time picker, while start or end highlights that box. For
                // example, state start gives the start box blueSlot with blue4Slot text, the end
                // box mono1 with primaryText, and a visible picker.
                boolean pickerShown = pickerState != null;
                boolean pickingStart = pickerState == SlotBoundary.start;
                boolean pickingEnd = pickerState == SlotBoundary.end;
                if (pickerStateFlags != 0L) {
                    dirtyFlags |= pickerShown ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x1a0L) != 0L) {
                    if (pickingStart) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x1a0L) != 0L) {
                    if (pickingEnd) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                    }
                }
                timePickerVisibility = pickerShown ? View.VISIBLE : View.GONE;
                startClockBackgroundColor = pickingStart ? getColorFromResource(mboundView5, R.color.blueSlot)
                        : getColorFromResource(mboundView5, R.color.mono1);
                startTimeTextColor = pickingStart ? getColorFromResource(mboundView6, R.color.blue4Slot)
                        : getColorFromResource(mboundView6, R.color.primaryText);
                endClockBackgroundColor = getColorFromResource(mboundView7,
                        pickingEnd ? R.color.blueSlot : R.color.mono1);
                if (pickingEnd) {
                    endTimeTextColor = getColorFromResource(mboundView8, R.color.blue4Slot);
                } else {
                    endTimeTextColor = getColorFromResource(mboundView8, R.color.primaryText);
                }
            } else {
                // These zeros are never applied, because the views they feed are written only
                // under the same 0x1a0 mask.
                endTimeTextColor = 0;
                timePickerVisibility = 0;
                startTimeTextColor = 0;
                startClockBackgroundColor = 0;
                endClockBackgroundColor = 0;
            }
        } else {
            // Nothing within 0x1ff is dirty, so every write step below is skipped as well.
            endTimeTextColor = 0;
            timePickerVisibility = 0;
            entrySubjectColor = null;
            entryVenueIsNull = false;
            endClockBackgroundColor = 0;
            filteredSubjects = null;
            entryNotes = null;
            recurrenceOption = null;
            entry = null;
            entryName = null;
            startTimeTextColor = 0;
            recurrenceOptions = null;
            viewModelPickerDate = null;
            viewModelMaxSuggestions = 0;
            entryHasStartDate = false;
            entryVenue = null;
            entryHasEndDate = false;
            pickedDateText = null;
            startClockBackgroundColor = 0;
        }
        // The start time, venue name and end time are read only when the branch bits show that
        // their source exists.
        String entryStartTime = (dirtyFlags & 0x4000L) != 0L && entry != null ? entry.getStartTime() : null;
        String venueText = (dirtyFlags & 0x200L) != 0L && entryVenue != null ? entryVenue.getName() : null;
        String entryEndTime;
        if ((dirtyFlags & 0x400000L) != 0L && entry != null) {
            entryEndTime = entry.getEndTime();
        } else {
            entryEndTime = null;
        }
        long entryDirtyFlags = dirtyFlags & 0x181L;
        String endText;
        String startText;
        if (entryDirtyFlags != 0L) {
            // placeholders are shown while the entry has no venue, start or end
            if (entryVenueIsNull) {
                // The venue name read above is kept unless the entry has no venue.
                venueText = mboundView11.getResources().getString(R.string.venue);
            }
            startText = !entryHasStartDate ? mboundView6.getResources().getString(R.string.start) : entryStartTime;
            endText = entryHasEndDate ? entryEndTime : mboundView8.getResources().getString(R.string.end);
        } else {
            startText = null;
            venueText = null;
            endText = null;
        }
        if (entryDirtyFlags != 0L) {
            // The whole layout takes the subject's colour, looked up by its name. When there is no
            // subject or no entry, the null colour is passed on as it is.
            ViewBackgroundKt.setBackgroundColorByName(this.rootLayout, entrySubjectColor);
            TextViewBindingAdapter.setText(this.mboundView11, venueText);
            // The fields are filled from the entry only on the 0x181 bits. The inverse listeners
            // never set those bits, so typing does not loop back into the field.
            TextViewBindingAdapter.setText(this.mboundView13, entryNotes);
            TextViewBindingAdapter.setText(this.mboundView3, entryName);
            TextViewBindingAdapter.setText(this.mboundView6, startText);
            TextViewBindingAdapter.setText(this.mboundView8, endText);
        }
        if ((dirtyFlags & 0x194L) != 0L) {
            RecurrenceBinder.bindRepeats(this.mboundView12, recurrenceOptions, recurrenceOption, viewModel);
        }
        // Listeners are attached only on the first binding. A new view model doesn't need them
        // again, because each handler reads this.viewModel when it fires.
        if ((dirtyFlags & 0x100L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView13, null, null, null, mboundView13androidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback8);
            // The name field's watcher carries both the subject filter and the inverse listener;
            // the notes field has only the inverse listener.
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, mCallback7, null, mboundView3androidTextAttrChanged);
            this.mboundView5.setOnClickListener(mCallback4);
            this.mboundView7.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            SubjectListBinder.bindSubjects(this.mboundView4, filteredSubjects, viewModel);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            // Converters wraps each highlight colour in a drawable, so it can be set as the box's
            // background.
            ViewBindingAdapter.setBackground(this.mboundView5, Converters.convertColorToDrawable(startClockBackgroundColor));
            this.mboundView6.setTextColor(startTimeTextColor);
            ViewBindingAdapter.setBackground(this.mboundView7, Converters.convertColorToDrawable(endClockBackgroundColor));
            this.mboundView8.setTextColor(endTimeTextColor);
            this.timePicker.setVisibility(timePickerVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(this.pickedDateTextView, pickedDateText);
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            // The picker is set from pickerDate and from the maxSuggestions value read with it.
            TimePickerBindingKt.setTimePickerTime(this.timePicker, viewModelPickerDate, viewModelMaxSuggestions);
        }
    }

    @Override
    public final void onTextChanged(int id, CharSequence convert1, int callbackArg1, int callbackArg2, int callbackArg3) {
            // Only the name field uses this handler, so the id is not checked; the current text
            // goes to filterSubjects.
            AddLessonViewModel viewModel = FragmentAddLessonBinding.this.viewModel;
        if (viewModel != null) {

            viewModel.filterSubjects(convert1);
            }
    }
    @Override
    public final void onClick(int id, android.view.View view) {
        // The ids are those given in the constructor. A click while there is no view model does
        // nothing, and any other id is ignored.
        switch(id) {
            case 1: {
                AddLessonViewModel viewModel = FragmentAddLessonBinding.this.viewModel;
                if(viewModel != null) {
                    viewModel.save();
                }
                break;
            }
            case 3: {
                AddLessonViewModel viewModel = FragmentAddLessonBinding.this.viewModel;
                if(viewModel != null) {
                    viewModel.toggleStartPicker();
                }
                break;
            }
            case 4: {
                AddLessonViewModel viewModel = FragmentAddLessonBinding.this.viewModel;
                if(viewModel != null) {
                    viewModel.toggleEndPicker();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.entry
        flag 1 (0x2L): viewModel.pickedDate
        flag 2 (0x4L): viewModel.recurrenceOption
        flag 3 (0x8L): viewModel.filteredSubjects
        flag 4 (0x10L): viewModel.recurrenceOptions
        flag 5 (0x20L): viewModel.pickerState
        flag 6 (0x40L): viewModel.pickerDate
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): initial binding
        flag 9 (0x200L): entry has a venue, its name is read
        flag 10 (0x400L): entry has no venue, the placeholder is shown
        flag 11 (0x800L): no picker state
        flag 12 (0x1000L): picker state set
        flag 13 (0x2000L): entry has no start date
        flag 14 (0x4000L): entry has a start date, its start time is read
        flag 15 - 20, 23, 24: picker state start / end colour branches
        flag 21 (0x200000L): entry has no end date
        flag 22 (0x400000L): entry has an end date, its end time is read
    flag mapping end*/
}
