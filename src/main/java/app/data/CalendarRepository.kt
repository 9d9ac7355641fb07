/*
 * Reads and writes locally stored calendar data for a user. Query methods read CalendarEvent,
 * CalendarFriend and CalendarSubject records from Realm and turn them into timetable days,
 * entries, subjects or friend users through mapper extensions. saveCalendar writes a fetched
 * CalendarResponseData inside one DatabaseService transaction and calls the private
 * deleteCalendarData in the middle of that write. Most readers need the user's objectId and return
 * null, or an empty list, when it is missing.
 */
package app.data

import app.date.addHours
import app.mappers.toFriendUser
import app.mappers.toSubject
import app.mappers.toTimetableDays
import app.mappers.toTimetableEntries
import app.sync.DatabaseService
import com.raldalix.data.models.CalendarEvent
import com.raldalix.data.models.CalendarFriend
import com.raldalix.data.models.CalendarOwner
import com.raldalix.data.models.CalendarResponseData
import com.raldalix.data.models.CalendarSubject
import com.raldalix.data.models.Subject
import com.raldalix.data.models.TimeTableDay
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.data.models.User
import datetime.endOfDay
import datetime.startOfDay
import io.realm.Realm
import java.util.Date

class CalendarRepository(
    private val databaseService: DatabaseService,
    private val realm: Realm
) {
    /**
     * Deletes stored records whose objectId is in ids: the user's own events, matching friends,
     * and owner records. It must run inside an open transaction, as saveCalendar ensures.
     */
    private fun deleteCalendarData(userId: String, ids: Array<String>) {
        databaseService.query(CalendarEvent::class.java, null, mapOf("user.objectId" to userId),
            mapOf(CalendarEvent::objectId.name to ids), null)
            .forEach { databaseService.delete(it) }

        databaseService.query(CalendarFriend::class.java, null, null,
            mapOf(CalendarFriend::objectId.name to ids), null)
            .forEach { databaseService.delete(it) }

        // For each friend with shouldSync == true (null counts as false), friend(userId) resolves
        // the other person, and that person's events with these ids are deleted too.
        databaseService.query(CalendarFriend::class.java, null, null, null, null).forEach { friend ->
            if (friend.shouldSync == true) {
                val user = friend.friend(userId)
                user?.let {
                    databaseService.query(CalendarEvent::class.java, null, mapOf("user.objectId" to it.objectId),
                        mapOf(CalendarEvent::objectId.name to ids), null)
                        .forEach { databaseService.delete(it) }
                }
            }
        }

        databaseService.query(CalendarOwner::class.java, null, null,
            mapOf(CalendarSubject::objectId.name to ids), null)
            .forEach { databaseService.delete(it) }
    }

    /**
     * Picks the last entry of today whose isNow is true. With no match, or no objectId, it returns
     * a one-hour "Free" placeholder starting now.
     */
    fun currentEntry(user: User): TimeTableEntry {
        return getTimetableDays(Date().startOfDay(), Date().endOfDay(), user)
            ?.flatMap { it.entries.orEmpty() }
            ?.lastOrNull { it.isNow }
            ?: TimeTableEntry(subject = Subject(name = "Free", color = "gray3"), name = "Free",
                startDate = Date(), endDate = Date().addHours(1), owner = user)
    }

    /**
     * Removes all data from the local database.
     */
    fun openTransaction() {
        realm.beginTransaction()
        realm.deleteAll()
        realm.commitTransaction()
    }

    /**
     * Loads one event by id and returns its first entry within the given range. It returns null if
     * no event is found or the event has no entry in the range.
     */
    fun getEntryForEvent(id: String, startDate: Date, endDate: Date, user: User): TimeTableEntry? {
        return (databaseService.query(CalendarEvent::class.java, id, null, null, null).firstOrNull() as? CalendarEvent)?.let { event ->
            event.toTimetableEntries(startDate, endDate, user).firstOrNull()
        }
    }

    /**
     * Overlap query: an event for a 09:00–10:00 range is kept if it starts before 10:00 and has no
     * end or ends after 09:00. So 08:30–09:15 matches, but an event ending exactly at 09:00 or
     * starting exactly at 10:00 does not.
     */
    fun getTimetableDays(startDate: Date, endDate: Date, user: User): List<TimeTableDay>? {
        val meId = user.objectId ?: return null
        return realm.where(CalendarEvent::class.java).apply {
            equalTo("user.objectId", meId)
            lessThan("start", endDate)
            beginGroup()
            isNull("end")
                .or()
                .greaterThan("end", startDate)
            endGroup()
            sort("start")
        }.findAll().toTimetableDays(startDate, endDate, user)
    }

    /**
     * Flattens the days from getTimetableDays into one list in day order. It keeps the null result
     * when the user has no objectId.
     */
    fun getTimetableEntries(startDate: Date, endDate: Date, user: User): List<TimeTableEntry>? {
        return getTimetableDays(startDate, endDate, user)?.let { days ->
            mutableListOf<TimeTableEntry>().also { allEntries ->
                days.forEach { day: TimeTableDay ->
                    allEntries.addAll(day.entries.orEmpty())
                }
            }
        }
    }

    fun getFriendUsers(user: User): List<User> {
        val meId = user.objectId ?: return emptyList()
        // Loads every stored friend record without a user filter and maps each one relative to
        // meId.
        return realm.where(CalendarFriend::class.java).findAll().map { it.toFriendUser(meId) }
    }

    /**
     * Subjects of the user that are not marked hidden, sorted by name.
     */
    fun getHiddenSubjects(user: User): List<Subject>? {
        val meId = user.objectId ?: return null
        return realm.where(CalendarSubject::class.java).apply {
            equalTo("user.objectId", meId)
            notEqualTo("hidden", true)
            sort("name")
        }.findAll().map { it.toSubject() }
    }

    /**
     * beforeSave runs before the transaction opens, and its returned ids decide what
     * deleteCalendarData removes. The timetable and friends are saved, then those ids are deleted,
     * then the afterSave objects are saved, and everything is committed together.
     */
    fun saveCalendar(userId: String, calendar: CalendarResponseData) {
        val linkedObjectIds = calendar.beforeSave()

        databaseService.beginTransaction()
        calendar.me?.timetable?.forEach { databaseService.save(it) }
        calendar.friends?.forEach { databaseService.save(it) }

        deleteCalendarData(userId, linkedObjectIds.toTypedArray())
        calendar.afterSave(userId, null).forEach { databaseService.save(it) }

        databaseService.commit()
    }

}
