/*
 * Binds a timetable view model to the calendar screen's views. Each observed LiveData gets a local
 * id from 0 to 5, and its change handler sets one dirty bit; setViewModel sets bit 64 and
 * invalidateAll sets bit 128. executeBindings takes and clears those bits under the object's lock.
 * It reads only the view-model values the bits call for and writes only the views that depend on
 * them. The two click listeners reach onClick with their source ids. The change handlers and the
 * binding pass touch the shared dirty-flag word only inside synchronized blocks.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.data.models.TimeTableDay;
import com.raldalix.freehour.R;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import adapters.VisibilityAdapters;
import app.timetable.TimetableBindingKt;
import callback.ClickHandler;
import datetime.DateUtilsKt;
import androidx.appcompat.content.res.AppCompatResources;
import timetable.TimeTableRecyclerBinder;
import app.timetable2.TimetableViewModel;

import java.util.Date;
import java.util.List;

public class FragmentCalendarBinding extends CalendarBinding implements ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout contentLayout;
    /**
     * Bits 1, 2, 4, 8, 16 and 32 mark the LiveData with local ids 0 to 5 as changed, bit 64 marks
     * a new view model and bit 128 a full rebind. executeBindings adds higher bits only to its own
     * local copy.
     */
    private long dirtyFlags;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final ConstraintLayout footerLayout;
    @NonNull
    private final View divider;
    @NonNull
    private final LinearLayout weekLayout;
    @NonNull
    private final ImageView addIcon;
    @NonNull
    private final TextView emptyStateText;
    @NonNull
    private final TextView subtitleText;
    /**
     * Forwards clicks to onClick with source id 2; it is attached to the divider only during a
     * full rebind.
     */
    @NonNull
    private final View.OnClickListener addClickListener;
    /**
     * Forwards clicks to onClick with source id 1; it is attached to todayButton only during a
     * full rebind.
     */
    @NonNull
    private final View.OnClickListener whosFreeClickListener;

    static {
        sIncludes = null;
        // Views that only have an id, mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The value is the slot in the array mapBindings returns. The constructor casts each slot
        // to a fixed view type, so a layout with another view kind at a slot fails there with
        // ClassCastException.
        sViewsWithIds.put(R.id.addButton, 13);
        sViewsWithIds.put(R.id.buttonContainer, 14);
        sViewsWithIds.put(R.id.whosFreeButton, 15);
        sViewsWithIds.put(R.id.calendarView, 16);
        sViewsWithIds.put(R.id.weekViewContainer, 17);
    }

    public FragmentCalendarBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // 18 is the array size, one more than the highest slot, 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentCalendarBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of local field ids, matching the six LiveData registered in
        // executeBindings under ids 0 to 5.
        super(bindingComponent, root, 6, (ImageButton) bindings[13], (ImageView) bindings[10], (CardView) bindings[14], (CalendarView) bindings[16], (RecyclerView) bindings[4], (ConstraintLayout) bindings[2], (Button) bindings[3], (RecyclerView) bindings[5], (FragmentContainerView) bindings[17], (Button) bindings[15]);
        dirtyFlags = -1;
        // Clears the binding markers that mapBindings read from the layout, leaving the views'
        // tags unset.
        addButton.setTag(null);
        calendarView.setTag(null);
        headerImage.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.footerLayout = (ConstraintLayout) bindings[11];
        this.footerLayout.setTag(null);
        this.divider = (View) bindings[12];
        this.divider.setTag(null);
        this.weekLayout = (LinearLayout) bindings[6];
        this.weekLayout.setTag(null);
        this.addIcon = (ImageView) bindings[7];
        this.addIcon.setTag(null);
        this.emptyStateText = (TextView) bindings[8];
        this.emptyStateText.setTag(null);
        this.subtitleText = (TextView) bindings[9];
        this.subtitleText.setTag(null);
        whosFreeButton.setTag(null);
        timetableRecycler.setTag(null);
        // Ties this binding to the root view, so DataBindingUtil.getBinding on the root returns
        // it.
        setRootTag(root);
        // The source ids given here are the cases onClick switches on.
        addClickListener = new ClickHandler(this, 2);
        whosFreeClickListener = new ClickHandler(this, 1);
        // Replaces the -1 set above with bit 128 and schedules the first pass, which writes every
        // view and attaches both listeners.
        invalidateAll();
    }

    /**
     * Handler for local id 0 (getSelectedDate). Only field id 0 sets bit 1, which masks 209 and
     * 193 pick up to rebind the timetable and the month text; any other id returns false and
     * leaves the flags alone.
     */
    private boolean onDateChanged(androidx.lifecycle.MutableLiveData<Date> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for local id 2 (getExpanded): sets bit 4, which mask 196 uses for the footer's
     * visibility.
     */
    private boolean onShowEmptyChanged(androidx.lifecycle.MutableLiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for local id 1 (getToggleRequested): sets bit 2, which mask 194 uses for
     * contentLayout.
     */
    private boolean onShowButtonChanged(androidx.lifecycle.MutableLiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for local id 3 (getLoginRequired): sets bit 8, which mask 200 uses for the add
     * button.
     */
    private boolean onShowLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for local id 5 (getNoEntries): sets bit 32, which mask 224 uses for the week layout
     * and the timetable recycler.
     */
    private boolean onNoEntriesChanged(androidx.lifecycle.MutableLiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for local id 4 (getTimeTableDays): sets bit 16, which masks 209 and 208 use for both
     * timetable binders.
     */
    private boolean onDaysChanged(androidx.lifecycle.MutableLiveData<List<TimeTableDay>> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable id 8, the view model, is accepted; a non-null value of another type throws
        // ClassCastException at the cast.
        if (8 != variableId) {
            return false;
        }
        setViewModel((TimetableViewModel) value);
        return true;
    }

    @Override
    public void setViewModel(@Nullable TimetableViewModel viewModel) {
        // The field is assigned before the flag, so the pass scheduled below reads the new model.
        // Bit 64 is in every mask except the listener one, so every view-model-derived view
        // rebinds.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 64;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    // Leaves only the bit that forces a full rebind, then schedules it
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops any pending bits; that loses nothing, because 128 is
            // in every mask.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Holds whether a view model is present; with none, a click does nothing.
        boolean viewModelNull = false;
        switch (sourceId) {
            // Both source ids call toggleExpanded; any other id matches no case and does nothing.
            case 1:
                viewModelNull = this.viewModel != null;
                if (viewModelNull) {
                    this.viewModel.toggleExpanded();
                    break;
                }
                break;
            case 2:
                viewModelNull = this.viewModel != null;
                if (viewModelNull) {
                    this.viewModel.toggleExpanded();
                    break;
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String emptyText = null;
        boolean isLoading;
        int layoutVisibility2;
        boolean isUserNull;
        int layoutVisibility;
        int recyclerVisibility;
        int weekLayoutVisibility;
        float rootsMargin;
        int addButtonVisibility;
        List<TimeTableDay> collection;
        Date viewModelSelectedDate;
        Drawable addIconDrawable;
        String monthText;
        long j;
        // Taking and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass works with one model even if setViewModel runs meanwhile.
        TimetableViewModel viewModel = this.viewModel;
        // 255 covers bits 1 through 128. When none is set, the else branch leaves every value at
        // its default, and no setter below runs.
        if ((255 & dirtyFlags) != 0) {
            // 209 = 128+64+16+1. The date and the day list are read together because bindTimetable
            // takes both.
            if ((dirtyFlags & 209) != 0) {
                LiveData<Date> liveData = null;
                LiveData<List<TimeTableDay>> daysLiveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getSelectedDate();
                    daysLiveData = viewModel.getTimeTableDays();
                }
                // Registering under the same id replaces the previous observer; a null LiveData,
                // as with no view model, only unregisters that id.
                updateLiveDataRegistration(0, liveData);
                updateLiveDataRegistration(4, daysLiveData);
                if (liveData != null) {
                    viewModelSelectedDate = liveData.getValue();
                } else {
                    viewModelSelectedDate = null;
                }
                collection = daysLiveData != null ? daysLiveData.getValue() : null;
                // 193 = 128+64+1: the month text follows the date but not the day list, so flags
                // of 16 alone skip the formatting.
                if ((dirtyFlags & 193) != 0) {
                    monthText = DateUtilsKt.formatDate(viewModelSelectedDate);
                } else {
                    monthText = null;
                }
            } else {
                viewModelSelectedDate = null;
                collection = null;
                monthText = null;
            }
            // 194 = 128+64+2.
            if ((dirtyFlags & 194) != 0) {
                LiveData<Boolean> toggleLiveData = null;
                if (viewModel != null) {
                    toggleLiveData = viewModel.getToggleRequested();
                }
                updateLiveDataRegistration(1, toggleLiveData);
                // safeUnbox turns a missing or null value into false.
                isLoading = safeUnbox(toggleLiveData != null ? toggleLiveData.getValue() : null);
            } else {
                isLoading = false;
            }
            // 196 = 128+64+4.
            if ((dirtyFlags & 196) != 0) {
                LiveData<Boolean> expandedLiveData = null;
                if (viewModel != null) {
                    expandedLiveData = viewModel.getExpanded();
                }
                updateLiveDataRegistration(2, expandedLiveData);
                boolean isExpanded = safeUnbox(expandedLiveData != null ? expandedLiveData.getValue() : null);
                if ((dirtyFlags & 196) != 0) {
                    // Records on the local copy which branch was taken; only this pass reads these
                    // higher bits.
                    dirtyFlags |= isExpanded ? 512 : 256;
                }
                if (!isExpanded) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so the footer shows only while the
                    // value is true.
                    layoutVisibility2 = 8;
                } else {
                    layoutVisibility2 = 0;
                }
            } else {
                layoutVisibility2 = 0;
            }
            // 192 = 128+64. getUser and getAvailable are plain getters with no LiveData
            // registration, so they are read again only after setViewModel or invalidateAll.
            if ((dirtyFlags & 192) != 0) {
                if ((viewModel != null ? viewModel.getUser() : null) == null) {
                    isUserNull = true;
                } else {
                    isUserNull = false;
                }
                if ((dirtyFlags & 192) != 0) {
                    if (isUserNull) {
                        dirtyFlags |= 32768;
                        dirtyFlags |= 131072;
                        dirtyFlags |= 8388608;
                        j = 33554432;
                    } else {
                        // The 4194304 bit set in this branch is the only way it is set, so the
                        // availability lookup below runs only when there is a user.
                        dirtyFlags |= 16384;
                        dirtyFlags |= 65536;
                        dirtyFlags |= 4194304;
                        j = 16777216;
                    }
                    dirtyFlags |= j;
                }
                // With no user, the header image, icon and subtitle show and the calendar gets the
                // none dimension; with a user, they are gone and half the vertical margin is used.
                layoutVisibility = isUserNull ? View.VISIBLE : View.GONE;
                rootsMargin = calendarView.getResources().getDimension(isUserNull ? R.dimen.none : R.dimen.activity_vertical_margin_half);
                if (isUserNull) {
                    addIconDrawable = AppCompatResources.getDrawable(this.addIcon.getContext(), R.drawable.ic_timetable_add);
                } else {
                    addIconDrawable = AppCompatResources.getDrawable(this.addIcon.getContext(), R.drawable.ic_timetable_locked);
                }
            } else {
                addIconDrawable = null;
                rootsMargin = 0.0f;
                layoutVisibility = 0;
                isUserNull = false;
            }
            if ((dirtyFlags & 200) != 0) {
                LiveData<Boolean> loginLiveData = null;
                if (viewModel != null) {
                    loginLiveData = viewModel.getLoginRequired();
                }
                updateLiveDataRegistration(3, loginLiveData);
                boolean loginRequired = safeUnbox(loginLiveData != null ? loginLiveData.getValue() : null);
                if ((dirtyFlags & 200) != 0) {
                    dirtyFlags |= loginRequired ? 524288 : 262144;
                }
                // The add button shows only while loginRequired holds true; 8 hides it with GONE.
                if (loginRequired) {
                    addButtonVisibility = 0;
                } else {
                    addButtonVisibility = 8;
                }
            } else {
                addButtonVisibility = 0;
            }
            if ((dirtyFlags & 224) != 0) {
                LiveData<Boolean> noEntriesLiveData = null;
                if (viewModel != null) {
                    noEntriesLiveData = viewModel.getNoEntries();
                }
                updateLiveDataRegistration(5, noEntriesLiveData);
                boolean noEntries = safeUnbox(noEntriesLiveData != null ? noEntriesLiveData.getValue() : null);
                if ((dirtyFlags & 224) != 0) {
                    if (noEntries) {
                        dirtyFlags |= 8192;
                        j = 2097152;
                    } else {
                        dirtyFlags |= 4096;
                        j = 1048576;
                    }
                    dirtyFlags |= j;
                }
                // With no entries, the recycler turns INVISIBLE, keeping its space, and the week
                // layout shows; otherwise the week layout is GONE.
                recyclerVisibility = noEntries ? View.INVISIBLE : View.VISIBLE;
                weekLayoutVisibility = noEntries ? View.VISIBLE : View.GONE;
            } else {
                weekLayoutVisibility = 0;
                recyclerVisibility = 0;
            }
        } else {
            // These defaults never reach a view: each setter below runs only under a mask whose
            // bits would have computed its value.
            addIconDrawable = null;
            viewModelSelectedDate = null;
            collection = null;
            monthText = null;
            addButtonVisibility = 0;
            rootsMargin = 0.0f;
            layoutVisibility = 0;
            weekLayoutVisibility = 0;
            recyclerVisibility = 0;
            isLoading = false;
            layoutVisibility2 = 0;
            isUserNull = false;
        }
        String subtitleValue;
        // Example: with a user and getAvailable true, the subtitle is the this_timetable_is_empty
        // string. False, or null through safeUnbox, gives the permission message.
        if ((dirtyFlags & 4194304) != 0) {
            boolean isAvailable = safeUnbox(viewModel != null ? viewModel.getAvailable() : null);
            if ((dirtyFlags & 4194304) != 0) {
                dirtyFlags |= isAvailable ? 2048 : 1024;
            }
            if (isAvailable) {
                subtitleValue = this.emptyStateText.getResources().getString(R.string.this_timetable_is_empty);
            } else {
                subtitleValue = this.emptyStateText.getResources().getString(R.string.you_don_t_have_permission_to_view_this_timetable);
            }
        } else {
            subtitleValue = null;
        }
        // With no user, the own-timetable message is used; otherwise subtitleValue, which bit
        // 4194304 guaranteed was computed in that case.
        if ((192 & dirtyFlags) != 0) {
            if (isUserNull) {
                emptyText = this.emptyStateText.getResources().getString(R.string.your_timetable_is_empty);
            } else {
                emptyText = subtitleValue;
            }
        }
        if ((dirtyFlags & 200) != 0) {
            this.addButton.setVisibility(addButtonVisibility);
        }
        if ((192 & dirtyFlags) != 0) {
            // The padding comes from the dimension chosen by whether a user exists.
            ViewBindingAdapter.setPadding(this.calendarView, rootsMargin);
            this.headerImage.setVisibility(layoutVisibility);
            this.iconImage.setVisibility(layoutVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.addIcon, addIconDrawable);
            TextViewBindingAdapter.setText(this.emptyStateText, emptyText);
            this.subtitleText.setVisibility(layoutVisibility);
        }
        if ((dirtyFlags & 209) != 0) {
            // dateRecycler gets the date, the day list and the model together.
            TimetableBindingKt.bindTimetable(this.dateRecycler, viewModelSelectedDate, collection, viewModel);
        }
        if ((dirtyFlags & 194) != 0) {
            VisibilityAdapters.setVisible(this.contentLayout, isLoading);
        }
        if ((dirtyFlags & 196) != 0) {
            this.footerLayout.setVisibility(layoutVisibility2);
        }
        // Only invalidateAll sets 128, so the listeners are attached on a full rebind, not on each
        // data change.
        if ((dirtyFlags & 128) != 0) {
            this.divider.setOnClickListener(this.addClickListener);
            todayButton.setOnClickListener(this.whosFreeClickListener);
        }
        if ((224 & dirtyFlags) != 0) {
            this.weekLayout.setVisibility(weekLayoutVisibility);
            this.timetableRecycler.setVisibility(recyclerVisibility);
        }
        if ((193 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(todayButton, monthText);
        }
        if ((208 & dirtyFlags) != 0) {
            // 208 = 128+64+16: the adapter rebinds when the day list or the model changes, not on
            // a date change alone.
            TimeTableRecyclerBinder.bindAdapter(timetableRecycler, collection, viewModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, including a pending full rebind, still waits for executeBindings
            // to clear it.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration calls in executeBindings: 0 date, 1
        // toggleRequested, 2 expanded, 3 loginRequired, 4 days, 5 noEntries; any other id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onDateChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onShowButtonChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onShowEmptyChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onShowLoadingChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onDaysChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onNoEntriesChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }
}
