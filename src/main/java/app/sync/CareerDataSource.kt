package app.sync

import app.data.CalendarRepository
import app.data.UserSession
import app.date.addDays
import com.raldalix.data.models.BetweenTimes
import com.raldalix.data.models.MutualFree
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.data.models.User
import java.util.Date

/**
 * Mutual free time, from the calendars the sync stored: for each friend, the parts of a time range in which
 * neither the user nor the friend has an entry (free slots are worked out, not stored), earliest first. An entry of
 * the user's that covers the whole range is the one asked about (who is free during my lesson): it does not count.
 */
class CareerDataSource(
    private val localRepository: CalendarRepository,
    private val authenticationDataSource: UserSession
) {

    fun getElroNix(startDate: Date, endDate: Date): List<MutualFree> {
        val user = authenticationDataSource.getCurrentUser() ?: return emptyList()
        val myEntries = busyEntries(user, startDate, endDate)
            .filter { it.startDate?.after(startDate) == true || it.endDate?.before(endDate) == true }
        // A friend with no free slot adds nothing. A null fromTime sorts first.
        return localRepository.getFriendUsers(user).flatMap { friend ->
            freeTimes(startDate, endDate, myEntries + busyEntries(friend, startDate, endDate))
                .map { MutualFree(friend = friend, betweenTimes = it) }
        }.sortedBy { it.betweenTimes?.fromTime }
    }

    // From the day before: the stored days list an entry on the day it starts, and one from last night may run on
    private fun busyEntries(user: User, startDate: Date, endDate: Date): List<TimeTableEntry> =
        localRepository.getTimetableEntries(startDate.addDays(-1), endDate, user).orEmpty().filter { !it.isFree }

    // The parts of [startDate, endDate) that no entry covers
    private fun freeTimes(startDate: Date, endDate: Date, entries: List<TimeTableEntry>): List<BetweenTimes> {
        val free = mutableListOf<BetweenTimes>()
        var from = startDate
        // Example: range 9:00–12:00 with entries 9:30–10:00 and 9:45–11:00 gives 9:00–9:30 and
        // 11:00–12:00. Entries from the day before that end before the range change nothing.
        entries.sortedBy { it.startDate }.forEach { entry ->
            val start = entry.startDate ?: return@forEach
            val end = entry.endDate ?: return@forEach
            if (start > from) free += BetweenTimes(from, start)
            // Overlapping entries only ever move from forward, never back.
            if (end > from) from = end
        }
        if (from < endDate) free += BetweenTimes(from, endDate)
        return free
    }
}
