/*
 * Pairs one day's timetable entries with its date and derives display labels from that date.
 */
package com.raldalix.data.models

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class TimeTableDay(
    val entries: List<TimeTableEntry>?,
    val date: Date?
) {
    fun getDayAcronym(): String{
        return date?.let{
            // The English locale fixes names such as "Mon" regardless of the device language.
            SimpleDateFormat("EEE", Locale.ENGLISH).format(it)
        } ?: ""
    }

    fun getDayNumber(): Int{
        return date?.let{
            val cal = Calendar.getInstance()
            cal.time = it
            cal.get(Calendar.DAY_OF_MONTH)
        } ?: 0
    }
}
