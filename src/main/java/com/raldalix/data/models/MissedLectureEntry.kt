/*
 * Describes a missed lecture that is read from a key-value map and written back to one through the
 * Storable contract. createFromMap parses nested maps into Subject, Venue and User objects.
 * getValues writes back only the fields that are not null. prepareForSaving returns a copy with
 * the owner assigned and both dates adjusted.
 */
package com.raldalix.data.models

import datetime.formatTime
import datetime.roundToFiveMinutes
import datetime.withTimeFrom
import java.util.Date
import java.util.HashMap

data class MissedLectureEntry(
    override var id: String? = null,
    var subject: Subject? = null,
    var venue: Venue? = null,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var notes: String? = null,
    var isHidden: Boolean? = null,

    var owner: User? = null
) : Storable() {
    override val className: String
        get() = "MissedLecture"

    override fun createFromMap(map: Map<String, Any?>) {
        // The safe casts give null for a missing key or a value of the wrong type, so bad input
        // clears a field instead of throwing.
        id = map["objectId"] as? String?
        startDate = map["startDate"] as? Date?
        endDate = map["endDate"] as? Date?
        isHidden = map["isHidden"] as? Boolean?
        notes = map["notes"] as? String?
        subject = (map["subject"] as? Map<String, Any>?)?.let { Subject().apply { createFromMap(it) } }
        venue = (map["venue"] as? Map<String, Any>?)?.let { Venue().apply { createFromMap(it) } }
        owner = (map["owner"] as? Map<String, Any>?)?.let { User().apply { createFromMap(it) } }
    }

    fun getStartTime(): String {
        // A missing date falls back to the current time, so the result is never empty.
        return formatTime(startDate ?: Date())
    }

    fun getEndTime(): String {
        return formatTime(endDate ?: Date())
    }

    /**
     * Nested objects are stored as objects rather than maps, unlike what createFromMap reads.
     */
    override fun getValues(): Map<String, Any> {
        val map = HashMap<String, Any>()

        id?.let { map["objectId"] = it }
        startDate?.let { map["startDate"] = it }
        endDate?.let { map["endDate"] = it }
        isHidden?.let { map["isHidden"] = it }
        notes?.let { map["notes"] = it }
        subject?.let { map["subject"] = it }
        venue?.let { map["venue"] = it }
        owner?.let { map["owner"] = it }

        return map
    }

    fun prepareForSaving(user: User, date: Date): MissedLectureEntry {
        // copy() is shallow, so the subject and venue owners below are set on the same instances
        // that this entry holds.
        val entry = this.copy()
        entry.owner = user
        entry.subject?.owner = user
        entry.venue?.owner = user
        // A null date stays null; otherwise it goes through withTimeFrom(date) and then
        // roundToFiveMinutes.
        entry.startDate = entry.startDate?.withTimeFrom(date)?.roundToFiveMinutes()
        entry.endDate = entry.endDate?.withTimeFrom(date)?.roundToFiveMinutes()
        entry.isHidden = isHidden

        return entry
    }
}
