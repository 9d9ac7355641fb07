/*
 * Models one timetable slot stored under the class name "Calendar", with start and end dates,
 * subject, venue, owner and an optional recurrence rule. createFromMap and getValues move it to
 * and from string-keyed maps. prepareForSaving builds a normalized copy for persistence: dates are
 * aligned and rounded, the duration is derived, endDate is dropped, and the rule is rebuilt by
 * populateRecurrence. isNow, isWithin and getLatestStart need both dates and return false or null
 * when either is missing.
 */
package com.raldalix.data.models

import app.sync.RecurrenceHelper
import datetime.formatDuration
import datetime.formatTime
import datetime.isSameDay
import datetime.minutesBetween
import datetime.roundToFiveMinutes
import datetime.truncatedMillis
import datetime.withTimeFrom
import java.util.Date

data class TimeTableEntry(
    override var id: String? = null,
    var name: String? = null,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var duration: Int? = null,
    var subject: Subject? = null,
    var venue: Venue? = null,
    var notes: String? = null,
    var isHidden: Boolean? = null,
    var isRecurring: Boolean? = null,
    var recurrenceRule: String? = null,
    var googleGenerated: Boolean? = null,
    var recurrence: Recurrence? = null,
    var owner: User? = null
) : Storable() {

    /**
     * A null subject or subject name gives false.
     */
    val isFree: Boolean
        get() = subject?.name == "Free"

    override val className = "Calendar"

    /**
     * Needs startDate. With a recurrence, the rule is rebuilt from startDate and the old rule, and
     * startDate moves to its first occurrence with endDate cleared. isRecurring becomes true only
     * if a rule results. Without a recurrence, isRecurring is forced false and any existing rule
     * is left as it was.
     */
    private fun populateRecurrence() {
        val sd = startDate ?: return
        val rec = recurrence
        if (rec != null) {
            recurrenceRule = RecurrenceHelper
                    .buildRecurrenceRule(sd, rec, recurrenceRule)
            val open = RecurrenceHelper.parseRuleSet(recurrenceRule)
            open.firstOccurrence()?.let {
                startDate = it
                endDate = null
            }
            recurrenceRule?.let {
                isRecurring = true
            }
        } else {
            isRecurring = false
        }
    }

    /**
     * The current rule may be null and is passed to RecurrenceHelper as it stands.
     */
    fun addExclusionDate(date: Date) {
        recurrenceRule = RecurrenceHelper
                .addExDate(recurrenceRule, date)
    }

    /**
     * Safe casts turn missing or wrongly typed values into null instead of throwing. name and
     * recurrence are never read here.
     */
    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        startDate = map["startDate"] as? Date
        endDate = map["endDate"] as? Date
        duration = map["duration"] as? Int
        isHidden = map["isHidden"] as? Boolean
        isRecurring = map["isRecurring"] as? Boolean
        googleGenerated = map["googleGenerated"] as? Boolean
        recurrenceRule = map["recurrenceRule"] as? String
        notes = map["notes"] as? String
        // Only Map is checked at runtime, because generics are erased, so the key and value types
        // are taken on trust.
        val subjectMap = map["subject"] as? Map<String, Any?>
        subject = subjectMap?.let { it ->
            Subject().apply {
                createFromMap(it)
            }
        }
        val venueMap = map["venue"] as? Map<String, Any?>
        venue = venueMap?.let { it ->
            Venue().apply {
                createFromMap(it)
            }
        }

        val ownerMap = map["owner"] as? Map<String, Any?>
        owner = ownerMap?.let { it ->
            User().apply {
                createFromMap(it)
            }
        }
    }

    /**
     * Empty when startDate is null. A null endDate is passed through to formatDuration.
     */
    val durationDescription: String
        get() {
            return startDate?.let {
                it.formatDuration(endDate)
            } ?: ""
        }

    /**
     * Falls back to the current time when endDate is null.
     */
    val endTime: String
        get() {
            return formatTime(endDate ?: Date())
        }

    /**
     * Clamps the entry to the range by taking the later start and the earlier end. For example, an
     * entry from 9:00 to 11:00 with a range from 10:00 to 12:00 gives 10:00 to 11:00. Overlap is
     * not checked, so disjoint inputs give from after to.
     */
    fun getLatestStart(fromTime: Date, toTime: Date): BetweenTimes? {
        val start = startDate ?: return null
        val end = endDate ?: return null
        val from = if (start > fromTime) start else fromTime
        val to = if (end < toTime) end else toTime
        return BetweenTimes(from.roundToFiveMinutes(),
                to.roundToFiveMinutes())
    }

    val startTime: String
        get() {
            return formatTime(startDate ?: Date())
        }

    /**
     * Only non-null fields are written, so absent keys read back as null. Subject, venue and owner
     * are stored as the objects themselves.
     */
    override fun getValues(): Map<String, Any> {
        val map = hashMapOf<String, Any>()
        id?.let {
            map["objectId"] = it
        }
        startDate?.let {
            map["startDate"] = it
        }
        endDate?.let {
            map["endDate"] = it
        }
        duration?.let {
            map["duration"] = it
        }
        isHidden?.let {
            map["isHidden"] = it
        }
        isRecurring?.let {
            map["isRecurring"] = it
        }
        googleGenerated?.let {
            map["googleGenerated"] = it
        }
        recurrenceRule?.let {
            map["recurrenceRule"] = it
        }
        notes?.let {
            map["notes"] = it
        }
        subject?.let {
            map["subject"] = it
        }
        venue?.let {
            map["venue"] = it
        }
        owner?.let {
            map["owner"] = it
        }
        return map
    }

    /**
     * The comparisons are strict, so this is false exactly at the start or the end.
     */
    val isNow: Boolean
        get() {
            val sd = startDate ?: return false
            val ed = endDate ?: return false
            val now = Date()
            return sd < now && now < ed
        }

    // True when this entry falls on the same day as fromTimeDate and overlaps the given range
    fun isWithin(fromTimeDate: Date, toTimeDate: Date): Boolean {
        // The same 1000 ms shift is applied to all four times and cancels out. Each "x+1 <= y"
        // acts as a strict x < y on whole milliseconds. For example, an entry from 9:00 to 10:00
        // and a range from 9:30 to 11:00 match through the third clause.
        val fromTime = fromTimeDate.truncatedMillis() - 1000
        val toTime = toTimeDate.truncatedMillis() - 1000
        val startTime = startDate?.truncatedMillis()?.minus(1000) ?: return false
        val endTime = endDate?.truncatedMillis()?.minus(1000) ?: return false
        if (!(startDate?: Date()).isSameDay(fromTimeDate)) { return false }
        return (fromTime+1 <= startTime && startTime < toTime) ||
                (fromTime+1 <= endTime && endTime < toTime) ||
                (startTime + 1 <= fromTime && fromTime < endTime) ||
                (startTime + 1 <= toTime && toTime < endTime) ||
                (startTime == fromTime && endTime == toTime)
    }

    fun prepareForSaving(user: User, recurrence: Recurrence,
                         date: Date): TimeTableEntry {
        // copy() is shallow, so venue and subject are shared with this entry, and setting their
        // owner below changes this entry's objects too.
        val entry = copy()
        // For a recurring entry, the first occurrence of the existing rule is used, then
        // startDate, then the given date.
        val recDate = if (entry.isRecurring == true) {
            val opening = RecurrenceHelper
                    .parseRuleSet(entry.recurrenceRule)
            opening.firstOccurrence() ?: entry.startDate ?: date
        } else {
            date
        }
        entry.owner = user
        // The subject is copied before its id and course are cleared, so this entry's subject
        // keeps them.
        if (entry.subject?.id != null && entry.subject?.course != null) {
            entry.subject = entry.subject?.copy()
            entry.subject?.id = null
            entry.subject?.course = null
        }
        entry.subject?.owner = user
        entry.venue?.owner = user
        entry.startDate = entry.startDate?.withTimeFrom(recDate)?.roundToFiveMinutes()
        entry.endDate = entry.endDate?.withTimeFrom(recDate)?.roundToFiveMinutes()
        // This must run before endDate is cleared, and it uses the rounded dates.
        entry.duration = minutesBetween(entry.startDate, entry.endDate)
        entry.endDate = null
        entry.recurrence = recurrence
        entry.isHidden = isHidden
        // Runs last so it sees the new recurrence and the aligned startDate.
        entry.populateRecurrence()
        return entry
    }

    /**
     * Subject, venue and owner are shared references, not copies.
     */
    fun transformToMissedLecture(): MissedLectureEntry {
        val missed = MissedLectureEntry()
        missed.subject = subject
        missed.startDate = startDate
        missed.endDate = endDate
        missed.isHidden = isHidden
        missed.owner = owner
        missed.notes = notes
        missed.venue = venue
        return missed
    }
}
