package app.timetable2

import androidx.lifecycle.v_2

import app.base.Navigator
import app.data.CalendarRepository
import app.data.UserSession
import app.date.addDays
import app.date.addMinutes
import app.datetime.endOfDay
import app.datetime.formatDayOfMonth
import app.datetime.startOfDay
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
    private val timeTableDays= v_2<List<TimeTableDay>>(listOf())
    private val weekDays=v_2<List<WeekDayTimetableDay>>(listOf())
    private var available:Boolean?=true
    private val loginRequired=v_2(true)
    private val daySelected=v_2(false)
    private var anchorDate: Date = Date()
    private val selectedDate = v_2<Date>(Date())
    private val noEntries=v_2(false)
    private val toggleRequested =v_2(false)
    private val selectedEntry=v_2<TimeTableEntry>()

    private val expanded=v_2(false)

    fun getSelectedDate() = selectedDate

    // Seven days starting the day before the selected date, each split into 24 hourly slots of entries.
    private fun buildWeekDays() {
        val anchor = selectedDate.f() ?: return
        val rangeStart = startOfDay(addDays(anchor, -1) ?: return) ?: return
        weekDays.n(
            (0..6).map { dayOffset ->
                val day = addDays(rangeStart, dayOffset)
                WeekDayTimetableDay(
                    (0..23).map { hour ->
                        val start = addMinutes(day, hour * 60)
                        timeTableDays.f()?.flatMap { it.entries.orEmpty() }
                            ?.filter { it.isWithin(start, addMinutes(start, 60)) }
                            ?:listOf()
                    },
                    day
                )
            }
        )
    }

    private fun updateEmptyState() {
        val isEmpty = timeTableDays.f()?.all { it.entries.isNullOrEmpty() || it.entries!!.isEmpty() } ?: true
        noEntries.n(isEmpty)
    }
    fun getSelectedDayIndex() : Int {
        timeTableDays.f()?.forEachIndexed { index, day ->
            if ((day.date?.let { formatDayOfMonth(it) }) == (selectedDate.f()?.let { formatDayOfMonth(it) })) return index
        }
        return 0
    }


    fun selectDayAt(index: Int) {
        timeTableDays.f()?.get(index)?.date?.let { date ->
            daySelected.n(true)
            selectedDate.n(date)
        }
    }

    fun selectDayOrToday(index: Int) {
        daySelected.n(true)
        selectedDate.n(timeTableDays.f()?.get(index)?.date ?: Date())
    }

    fun setUser(user: User?) {
        if(user!=null) {
            loginRequired.n(false)
        }
        this.user = user
    }

    fun setAvailable(available: Boolean?) {
        this.available = available
    }

    fun toggleExpanded(){
        toggleRequested.n(true)
        expanded.n(expanded.f()?.not())
    }

    fun setDate(date: Date) {
        anchorDate = date
        daySelected.n(true)
        selectedDate.n(date)
        expanded.n(false)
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
            timeTableDays.n(listOf())
            noEntries.n(true)
            return
        }
        val currentUser = user ?: authenticationDataSource.getCurrentUser() ?: return
        val startDate = startOfDay(addDays(anchorDate, -1))
        val endDate = endOfDay(addDays(anchorDate, 5))
        timeTableDays.n(localRepository.getTimetableDays(startDate, endDate, currentUser))
        buildWeekDays()
        updateEmptyState()
    }
    fun refresh() {
        syncViewModel.startSync()
        loadTimeTable()
    }
}
