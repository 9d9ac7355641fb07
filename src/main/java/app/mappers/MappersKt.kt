/*
 * Maps Parse users and calendar records into the app's User, Subject, Venue, School and timetable
 * models. toTimetableDays expands each CalendarEvent into entries within a date range through
 * toTimetableEntries, which turns recurring events into occurrences with RecurrenceHelper. It then
 * groups the sorted entries by day, and the owner, subject and venue of each entry are mapped
 * along the way.
 */
@file:JvmName("MappersKt")

package app.mappers

import app.date.addDays
import app.date.addMinutes
import app.sync.RecurrenceHelper
import com.parse.ParseUser
import com.raldalix.data.models.CalendarEvent
import com.raldalix.data.models.CalendarFriend
import com.raldalix.data.models.CalendarOwner
import com.raldalix.data.models.CalendarSchool
import com.raldalix.data.models.CalendarSubject
import com.raldalix.data.models.CalendarVenue
import com.raldalix.data.models.School
import com.raldalix.data.models.Subject
import com.raldalix.data.models.TimeTableDay
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.data.models.User
import com.raldalix.data.models.Venue
import com.raldalix.data.models.transformToInterestType
import datetime.isSameDay
import datetime.minutesBetween
import datetime.startOfDay
import java.util.Date

/** The logged-in Parse user as the app's User; the school is the first of the user's `interests`. */
fun ParseUser.toUser(): User {
    // An absent or empty interests list gives a null school.
    val interest = getList<Map<String, Any?>>("interests")?.firstOrNull()
    val permission = getMap<Any?>("permission")
    return User(
        objectId = objectId,
        username = username,
        email = email,
        image = getParseFile("image")?.url,
        name = getString("contact_person"),
        noTimeTable = get("noTimeTable") as? Boolean,
        boarded = get("boarded") as? Boolean,
        areaOfStudy = getString("area_of_study"),
        school = interest?.let {
            School(
                id = it["id"] as? String,
                name = (it["name"] ?: it["title"]) as? String,
                title = (it["title"] ?: it["name"]) as? String,
                location = it["country"] as? String,
                type = (it["type"] as? String)?.transformToInterestType()
            )
        },
        courseYear = getString("course_year"),
        shareTimetablePermission = permission?.get("share_timetable") as? Boolean,
        fullTimetablePermission = permission?.get("full_timetable") as? Boolean
    )
}

private fun CalendarSchool.toSchool() = School(id = id, name = name, title = title, location = location)

/**
 * The owner's own school is used when present; otherwise the first of its interests is used.
 */
private fun CalendarOwner.toUser() = User(
    objectId = objectId,
    name = contactPerson,
    image = image?.url,
    areaOfStudy = areaOfStudy,
    school = (school ?: interests?.firstOrNull())?.toSchool()
)

/** The other side of the friendship, seen from the user [meId]. */
internal fun CalendarFriend.toFriendUser(meId: String): User = friend(meId)?.toUser() ?: User()

fun CalendarSubject.toSubject() = Subject(
    id = objectId,
    name = name,
    color = color,
    hidden = hidden,
    owner = user?.toUser()
)

private fun CalendarVenue.toVenue() = Venue(
    objectId = objectId,
    name = name,
    owner = user?.toUser(),
    online = online,
    hidden = hidden
)

/**
 * The event's entries that overlap [startDate, endDate): one for a single event, one per occurrence of a
 * recurring one (its RRULE expanded by RecurrenceHelper). Each lasts the event's duration in minutes.
 */
internal fun CalendarEvent.toTimetableEntries(startDate: Date, endDate: Date, user: User): List<TimeTableEntry> {
    // An event without a start yields no entries.
    val first = start ?: return emptyList()
    // The length comes from duration, else from the minutes between start and end, else 0.
    val minutes = duration ?: minutesBetween(first, end) ?: 0
    val starts = if (isRecurring == true) RecurrenceHelper.getOccurrences(this, startDate, endDate) else listOf(first)
    // An entry is kept only if it overlaps the range. For example, a 60-minute entry at 9:00
    // against a range starting 9:30 is kept because it ends at 10:00. One starting exactly at
    // endDate is dropped, and so is a 0-minute entry at startDate.
    return starts
        .filter { it < endDate && it.addMinutes(minutes) > startDate }
        .map { occurrence ->
            TimeTableEntry(
                id = objectId,
                name = subject?.name,
                startDate = occurrence,
                endDate = occurrence.addMinutes(minutes),
                duration = minutes,
                subject = subject?.toSubject(),
                venue = venue?.toVenue(),
                notes = notes,
                isRecurring = isRecurring,
                recurrenceRule = recurrenceRule,
                googleGenerated = googleGenerated,
                recurrence = RecurrenceHelper.getRecurrence(this),
                owner = user
            )
        }
}

/** Every day from the day of [startDate] to [endDate], each with the entries that start on it, in time order. */
internal fun List<CalendarEvent>.toTimetableDays(startDate: Date, endDate: Date, user: User): List<TimeTableDay> {
    val entries = flatMap { it.toTimetableEntries(startDate, endDate, user) }.sortedBy { it.startDate }
    val days = mutableListOf<TimeTableDay>()
    // Days run from midnight of startDate's day while they are before endDate. For example, with
    // startDate Monday 10:00 and endDate Wednesday midnight, only Monday and Tuesday are produced.
    var day = startDate.startOfDay()
    while (day < endDate) {
        val date = day
        // Entries are placed by their start day, so one that began before the first listed day and
        // runs into it stays in entries but appears on no day.
        days += TimeTableDay(entries.filter { it.startDate?.isSameDay(date) == true }, date)
        day = day.addDays(1)
    }
    return days
}
