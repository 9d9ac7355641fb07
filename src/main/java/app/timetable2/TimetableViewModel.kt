/*
 * Holds the state of the timetable screen in LiveData. setDate moves the anchor and the selected
 * date, then loadTimeTable reads a seven-day range of days from the local repository, builds the
 * hourly week grid and updates the empty flag. Day selection and the expand toggle only change the
 * observable values, and do not reload. setUser and setAvailable should be called before loading,
 * because loadTimeTable reads both.
 */
package app.timetable2

import androidx.lifecycle.MutableLiveData

import app.navigation.Navigator
import app.data.CalendarRepository
import app.data.UserSession
import app.date.addDays
import app.date.addMinutes
import datetime.endOfDay
import datetime.formatDayOfMonth
import datetime.startOfDay
import app.sync.SyncViewModel

import com.raldalix.data.models.TimeTableDay
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.data.models.User
import com.raldalix.data.models.WeekDayTimetableDay

import java.util.Date

class TimetableViewModel(
    private val syncViewModel: SyncViewModel,
    private val localRepository: CalendarRepository,
    private val authenticationDataSource: UserSession
) : Navigator() {

    private var user:User?=null
    private val timeTableDays= MutableLiveData<List<TimeTableDay>>(listOf())
    private val weekDays=MutableLiveData<List<WeekDayTimetableDay>>(listOf())
    /**
     * A null value counts as available; only an explicit false blocks loading.
     */
    private var available:Boolean?=true
    private val loginRequired=MutableLiveData(true)
    private val daySelected=MutableLiveData(false)
    /**
     * The anchor sets which range is loaded, while selectedDate sets where the week grid starts;
     * only setDate moves the anchor.
     */
    private var anchorDate: Date = Date()
    private val selectedDate = MutableLiveData<Date>(Date())
    private val noEntries=MutableLiveData(false)
    private val toggleRequested =MutableLiveData(false)
    private val selectedEntry=MutableLiveData<TimeTableEntry>()

    private val expanded=MutableLiveData(false)

    fun getSelectedDate() = selectedDate

    // Seven days starting the day before the selected date, each split into 24 hourly slots of entries.
    private fun buildWeekDays() {
        val anchor = selectedDate.getValue() ?: return
        val rangeStart = anchor.addDays(-1).startOfDay()
        weekDays.setValue(
            (0..6).map { dayOffset ->
                val day = rangeStart.addDays(dayOffset)
                WeekDayTimetableDay(
                    (0..23).map { hour ->
                        val start = day.addMinutes(hour * 60)
                        // Each slot rescans every loaded entry and keeps those that isWithin
                        // accepts for that one-hour window, so an entry can show up in more than
                        // one slot. When no days are loaded, each slot is an empty list.
                        timeTableDays.getValue()?.flatMap { it.entries.orEmpty() }
                            ?.filter { it.isWithin(start, start.addMinutes(60)) }
                            ?:listOf()
                    },
                    day
                )
            }
        )
    }

    private fun updateEmptyState() {
        // A null list of days, or days whose entries are all null or empty, sets the empty flag.
        val isEmpty = timeTableDays.getValue()?.all { it.entries.isNullOrEmpty() || it.entries!!.isEmpty() } ?: true
        noEntries.setValue(isEmpty)
    }
    /**
     * Compares only the formatted day of month. The first match wins, and 0 comes back when
     * nothing matches or no days are loaded.
     */
    fun getSelectedDayIndex() : Int {
        timeTableDays.getValue()?.forEachIndexed { index, day ->
            if ((day.date?.let { it.formatDayOfMonth() }) == (selectedDate.getValue()?.let { it.formatDayOfMonth() })) return index
        }
        return 0
    }


    fun selectDayAt(index: Int) {
        // get throws for an index outside the list. A day without a date leaves the state
        // unchanged, and the week grid is not rebuilt.
        timeTableDays.getValue()?.get(index)?.date?.let { date ->
            daySelected.setValue(true)
            selectedDate.setValue(date)
        }
    }

    fun selectDayOrToday(index: Int) {
        daySelected.setValue(true)
        // Falls back to the current time when the day or its date is null.
        selectedDate.setValue(timeTableDays.getValue()?.get(index)?.date ?: Date())
    }

    /**
     * Only a non-null user clears loginRequired. A later null leaves it false.
     */
    fun setUser(user: User?) {
        if(user!=null) {
            loginRequired.setValue(false)
        }
        this.user = user
    }

    fun setAvailable(available: Boolean?) {
        this.available = available
    }

    fun toggleExpanded(){
        toggleRequested.setValue(true)
        // The safe call keeps a null expanded value null.
        expanded.setValue(expanded.getValue()?.not())
    }

    fun setDate(date: Date) {
        anchorDate = date
        daySelected.setValue(true)
        selectedDate.setValue(date)
        expanded.setValue(false)
        loadTimeTable()
    }

    fun getLoginRequired() = loginRequired
    fun getNoEntries() = noEntries

    fun getSyncViewModel() = syncViewModel

    fun getUser()=user
    fun getTimeTableDays()=timeTableDays
    fun getAvailable()=available
    fun getDaySelected()=daySelected
    fun getWeekDays() = weekDays
    fun getSelectedEntry() = selectedEntry
    fun getExpanded()=expanded
    fun getToggleRequested() = toggleRequested

    fun loadTimeTable() {
        if (available == false) {
            timeTableDays.setValue(listOf())
            noEntries.setValue(true)
            return
        }
        // Uses the stored user first, then the session's current user. When neither exists, it
        // returns and keeps the previously loaded days.
        val currentUser = user ?: authenticationDataSource.getCurrentUser() ?: return
        // For example, an anchor on the 10th loads from the start of the 9th to the end of the
        // 15th, which is the same seven days the grid shows when the selected date equals the
        // anchor.
        val startDate = anchorDate.addDays(-1).startOfDay()
        val endDate = anchorDate.addDays(5).endOfDay()
        timeTableDays.setValue(localRepository.getTimetableDays(startDate, endDate, currentUser))
        // This must come after the setValue above, because both helpers read timeTableDays.
        buildWeekDays()
        updateEmptyState()
    }
    fun refresh() {
        syncViewModel.startSync()
        // Reloads right after startSync returns, so it reads whatever the local repository holds
        // at that moment.
        loadTimeTable()
    }
}
