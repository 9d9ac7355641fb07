/*
 * Binds a week calendar layout to a TimetableViewModel. It watches the selectedDate LiveData (slot
 * 0, bit 0x1) and the weekDays LiveData (slot 1, bit 0x2). setViewModel sets bit 0x4 and
 * invalidateAll sets 0x8. executeBindings takes and clears the bits and reads both values. It then
 * passes them to the day list, the month heading and the time-slot list, each guarded by its own
 * mask so unaffected views are skipped.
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

import app.timetable.TimetableBindingKt;
import slots.TimetableBindingAdapter;
import app.timetable2.TimetableViewModel;

import com.raldalix.data.models.WeekDayTimetableDay;
import com.raldalix.freehour.R;

import datetime.DateUtilsKt;

import java.util.Date;
import java.util.List;

public class FragmentCalendarWeekViewBinding extends TimetableBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Indices 4 to 6 are the time and slot scroll views located by id,
        // and the rest are found through layout tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeScrollView, 4);
        sViewsWithIds.put(R.id.timeRecyclerView, 5);
        sViewsWithIds.put(R.id.slotsScrollView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentCalendarWeekViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarWeekViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots, matching the two cases handled in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            );
        this.dayRecyclerView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateTextView.setTag(null);
        this.timeRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Same value as the variable id checked in setVariable. It is passed to notifyPropertyChanged
     * when the model is replaced.
     */
    private static final int REBIND_VIEWMODEL = 8;
    // dirty flag
    private long dirtyFlags = -1;
    @Override
    public void setViewModel(@Nullable TimetableViewModel vm) {
		viewModel = vm;
    	synchronized(this) {
			// Bit 0x4 belongs to all three output masks (0xf, 0xd and 0xe), so a new model
			// refreshes every view.
			this.dirtyFlags |= 4L;
		}
		notifyPropertyChanged(REBIND_VIEWMODEL);
		super.requestRebind();
	}

	public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x8 rather than OR-ing it. Pending bits are dropped, but 0x8 is in every
            // mask.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // dirty flag
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // dirtyFlags & 0xfL
        long dirtyFlags0xfL = 0;
        // java.util.List<WeekDayTimetableDay> viewModel.weekDays
        List<WeekDayTimetableDay> viewModelWeekDays = null;
        java.lang.String dateUtilsFormatMonthNameSelectedDate = null;
        // viewModel.selectedDate
        LiveData viewModelSelectedDate = null;
        // java.util.Date viewModel.selectedDate
        Date viewModelSelectedDate1 = null;
        // viewModel.weekDays
        LiveData viewModelWeekDays1 = null;
        // viewModel
        TimetableViewModel viewModel = this.viewModel;

        // 0xf covers all four bits. Any change therefore re-reads both LiveData values, even when
        // only one of them changed.
        dirtyFlags0xfL = dirtyFlags & 0xfL;

        if ((dirtyFlags0xfL) != 0) {

            if (viewModel != null) {
                // read viewModel.selectedDate
                viewModelSelectedDate = viewModel.getSelectedDate();
                // read viewModel.weekDays
                viewModelWeekDays1 = viewModel.getWeekDays();
            }

            // Re-points both slots at the current model's LiveData, or at none when the model is
            // null, so that later changes arrive in onFieldChange.
            updateLiveDataRegistration(0, viewModelSelectedDate);
            updateLiveDataRegistration(1, viewModelWeekDays1);

            if (viewModelSelectedDate != null) {
                // read viewModel.selectedDate.getValue()
                viewModelSelectedDate1 = (Date) viewModelSelectedDate.getValue();
            }
            if (viewModelWeekDays1 != null) {
                // read viewModel.weekDays.getValue()
                viewModelWeekDays = (List<WeekDayTimetableDay>) viewModelWeekDays1.getValue();
            }

            // 0xd is date, model and invalidation, but not weekDays. For example, a change to
            // weekDays alone sets 0x2, and 0x2 & 0xd = 0, so the month name is neither formatted
            // nor set.
            if ((dirtyFlags & 0xdL) != 0) {
                dateUtilsFormatMonthNameSelectedDate = DateUtilsKt.formatMonthName(viewModelSelectedDate1);
            }
        }
        if ((dirtyFlags0xfL) != 0) {
            // The day list is rebound on any dirty bit and receives the date, the list and the
            // model, any of which may be null.
            TimetableBindingKt.bindTimetable(this.dayRecyclerView, viewModelSelectedDate1, viewModelWeekDays, viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.dateTextView, dateUtilsFormatMonthNameSelectedDate);
        }
        // 0xe leaves out the date bit. A change to selectedDate alone (0x1 & 0xe = 0) does not
        // rebind the time slots.
        if ((dirtyFlags & 0xeL) != 0) {
            TimetableBindingAdapter.bindTimeSlots(this.timeRecyclerView, viewModelWeekDays, viewModel);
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
        switch (localFieldId) {
        case 0 :
            return onDateChanged((androidx.lifecycle.MutableLiveData<java.util.Date>) _localFieldObj, fieldId);
        case 1 :
            return onDayListChanged((androidx.lifecycle.MutableLiveData<java.util.List<WeekDayTimetableDay>>) _localFieldObj, fieldId);
        }
        return false;
    }

    private boolean onDateChanged(androidx.lifecycle.MutableLiveData<java.util.Date> LiveData, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets a bit. Any other id returns false and
        // causes no rebind.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onDayListChanged(androidx.lifecycle.MutableLiveData<java.util.List<WeekDayTimetableDay>> LiveData, int fieldId) {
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
        // Only variable id 8 is taken, as the view model. Any other id reports false.
        if (8 == variableId) {
            setViewModel((TimetableViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }
}
