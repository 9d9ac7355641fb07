/*
 * Realm-persisted subject that reports its own and its owner's ids before saving, and takes its
 * owner from the parent event afterwards.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CalendarSubject(
    @SerializedName("objectId")
    var objectId: String = "",
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("hidden")
    var hidden: Boolean? = null,
    var user: CalendarOwner? = null,
) : RealmObject(), CalendarModelItem {
    override fun beforeSave(): List<String> {
        // Own id first, then the owner's single id if an owner is set.
        val ids = arrayListOf(objectId)
        user?.let { ids.addAll(it.beforeSave()) }
        return ids
    }

    override fun afterSave(userId: String, item: CalendarModelItem?): List<CalendarModelItem> {
        // Only a CalendarEvent parent replaces user, even with a null user; a null or other parent
        // leaves the parsed user in place.
        if (item is CalendarEvent) {
            this.user = item.user
        }
        return listOf(this)
    }
}
