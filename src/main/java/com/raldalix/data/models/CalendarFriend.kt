/*
 * Friendship record linking two owners and an optional timetable of events, saved through the
 * CalendarModelItem contract. Before saving, it copies each friend's first interest into school
 * and gathers ids from itself, both friends and every timetable event. After saving, it returns
 * itself followed by each event's post-save items.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class CalendarFriend(
    @SerializedName("objectId")
    var objectId: String = "",
    @SerializedName("friend1")
    var friend1: CalendarOwner? = null,
    @SerializedName("friend2")
    var friend2: CalendarOwner? = null,
    @SerializedName("shouldSync")
    var shouldSync: Boolean? = null,
    @SerializedName("timetable")
    var timetable: RealmList<CalendarEvent>? = null
) : RealmObject(),
    CalendarModelItem {

    override fun beforeSave(): List<String> {

        val objectIds = mutableListOf(
            objectId,
        )

        friend1?.run {
            school = interests?.firstOrNull()?.copy()
            objectIds += beforeSave()
        }

        friend2?.run {
            school = interests?.firstOrNull()?.copy()
            objectIds += beforeSave()
        }

        timetable?.run {
            forEach {
                objectIds += it.beforeSave()
            }
        }

        return objectIds
    }

    /**
     * Returns friend1 unless its id equals userId, otherwise friend2; a null friend1 gives null,
     * since its null id never equals userId.
     */
    fun friend(userId: String) = if (friend1?.objectId != userId) friend1 else friend2

    override fun afterSave(userId: String, item: CalendarModelItem?): List<CalendarModelItem> {
        val items = mutableListOf<CalendarModelItem>(this)

        timetable?.forEach {
            items += it.afterSave(userId, this)
        }

        return items
    }
}
