/*
 * Calendar event stored in Realm and read from JSON, taking part in the two-step save contract of
 * CalendarModelItem. Before saving, it fills start and end from the remote ISO strings and returns
 * its own objectId plus ids gathered from its venue, subject and owner blocks. After saving, it
 * sets its owner from a related friendship or timetable, then returns itself followed by the items
 * from its subject and venue.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName
import datetime.parseIsoDate
import io.realm.RealmObject
import java.util.Date

open class CalendarEvent(
    @SerializedName("objectId")
    var objectId: String = "",
    @SerializedName("subject")
    var subject: CalendarSubject? = null,
    var user: CalendarOwner? = null,
    @SerializedName("venue")
    var venue: CalendarVenue? = null,
    @SerializedName("isRecurring")
    var isRecurring: Boolean? = null,
    @SerializedName("recurrenceRule")
    var recurrenceRule: String? = null,
    @SerializedName("googleGenerated")
    var googleGenerated: Boolean? = null,
    @SerializedName("notes")
    var notes: String? = null,
    @SerializedName("startDate")
    var startDateObject: RemoteDate? = null,
    @SerializedName("endDate")
    var endDateObject: RemoteDate? = null,
    @SerializedName("duration")
    var duration: Int? = null,
    var start: Date? = null,
    var end: Date? = null,
) : RealmObject(),
    CalendarModelItem {
    override fun beforeSave(): List<String> {
        // A missing remote date or ISO string sets start or end back to null, replacing any
        // earlier value.
        start = startDateObject?.iso?.let { parseIsoDate(it) }
        end = endDateObject?.iso?.let { parseIsoDate(it) }

        val objectIds = mutableListOf(
            objectId,
        )

        venue?.run {
            objectIds += beforeSave()
        }

        subject?.run {
            objectIds += beforeSave()
        }

        user?.run {
            objectIds += beforeSave()
        }

        return objectIds
    }

    override fun afterSave(userId: String, item: CalendarModelItem?): List<CalendarModelItem> {
        val items = mutableListOf<CalendarModelItem>()

        (item as? CalendarFriend)?.run {
            // friend(userId) picks the other member of the friendship, and if that is null the
            // current owner is kept.
            friend(userId)?.let {
                user = it
            }
        }

        (item as? CalendarTimetable)?.run {
            user = CalendarOwner(userId)
        }

        items += this

        items += subject?.afterSave(userId, this) ?: emptyList()
        items += venue?.afterSave(userId, this) ?: emptyList()

        return items
    }
}
