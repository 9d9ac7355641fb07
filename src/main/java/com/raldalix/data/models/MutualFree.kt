/*
 * Derives display text, a duration and a weekday from a friend's shared free slot.
 */
package com.raldalix.data.models

import datetime.formatDuration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class MutualFree(
    var friend: User? = null,
    var subject: Subject? = null,
    var betweenTimes: BetweenTimes? = null
) {
    /**
     * Computed once at construction, so later changes to betweenTimes don't update it; it is empty
     * if fromTime is null.
     */
    val duration = this.betweenTimes?.fromTime?.formatDuration(betweenTimes?.toTime) ?: ""

    val betweenTimesDescription : String
    get() {
        val startDate = this.betweenTimes?.fromTime
        val endDate = this.betweenTimes?.toTime

        if (startDate == null || endDate == null) return ""
        // For a slot from 9:05 to 10:30, this gives "09:05 - 10:30".
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val start = dateFormat.format(startDate)
        val end = dateFormat.format(endDate)
        return "$start - $end"
    }

    val day : Int
    get() {
        val c = Calendar.getInstance()
        // Gives 0 with no start time; otherwise 1 (Sunday) through 7 (Saturday), in the default
        // time zone.
        val time = this.betweenTimes?.fromTime ?: return 0
        c.time = time
        return c.get(Calendar.DAY_OF_WEEK)
    }
}
