/*
 * Realm-persisted venue, possibly online, that reports its own and its owner's ids before saving
 * and copies its owner from the parent event afterwards.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CalendarVenue(
    @SerializedName("objectId")
    var objectId: String = "",
    var user: CalendarOwner? = null,
    @SerializedName("online")
    var online: Boolean? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("hidden")
    var hidden: Boolean? = null,
) : RealmObject(), CalendarModelItem {
    override fun beforeSave(): List<String> {
        val ids = arrayListOf(objectId)
        user?.let { ids.addAll(it.beforeSave()) }
        return ids
    }

    override fun afterSave(userId: String, item: CalendarModelItem?): List<CalendarModelItem> {
        // A parent that is not a CalendarEvent leaves user as parsed; either way the venue returns
        // itself in a one-item list.
        if (item is CalendarEvent) {
            this.user = item.user
        }
        return listOf(this)
    }
}
