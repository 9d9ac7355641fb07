/*
 * Wraps a list of events and concatenates each event's save-hook results in list order; a null
 * timetable yields empty lists.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName

open class CalendarTimetable(
    @SerializedName("timetable")
    var timetable: List<CalendarEvent>? = null,
) : CalendarModelItem {

    override fun beforeSave(): List<String> {
        val list = ArrayList<String>()
        timetable?.forEach { list.addAll(it.beforeSave()) }
        return list
    }

    override fun afterSave(userId: String, item: CalendarModelItem?): List<CalendarModelItem> {
        val list = ArrayList<CalendarModelItem>()
        // Each event receives this timetable as its parent item.
        timetable?.forEach { list.addAll(it.afterSave(userId, this)) }
        return list
    }
}
