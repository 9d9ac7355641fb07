/*
 * Splits the response into the user's own timetable and friends' entries, and merges what each
 * returns from both save hooks into one flat list.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName

open class CalendarResponseData(
    @SerializedName("me")
    var me: CalendarTimetable? = null,
    @SerializedName("friends")
    var friends: List<CalendarFriend>? = null
) : CalendarModelItem {

    override fun beforeSave(): List<String> {
        // Ids from me come first, then each friend's in list order; duplicates are kept.
        val ids = java.util.ArrayList<String>()
        me?.let { ids.addAll(it.beforeSave()) }
        friends?.forEach { ids.addAll(it.beforeSave()) }
        return ids
    }

    override fun afterSave(userId: String, item: CalendarModelItem?): List<CalendarModelItem> {
        val list = ArrayList<CalendarModelItem>()
        me?.let { list.addAll(it.afterSave(userId, this)) }
        friends?.forEach { list.addAll(it.afterSave(userId, this)) }
        return list
    }
}
