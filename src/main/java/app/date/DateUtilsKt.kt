/*
 * Date extensions that shift a date by whole calendar units in the default time zone. Each one
 * returns a new Date and leaves the receiver unchanged.
 */
@file:JvmName("DateUtilsKt")

package app.date

import java.util.Calendar
import java.util.Date

/**
 * Calendar.add carries over into larger fields, so Jan 31 plus one day gives Feb 1. Negative
 * amounts move the date backwards.
 */
fun Date.addCalendarField(field: Int, amount: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(field, amount)
    return cal.time
}

fun Date.addDays(days: Int): Date {
    return addCalendarField(Calendar.DAY_OF_MONTH, days)
}

fun Date.addHours(hours: Int): Date {
    return addCalendarField(Calendar.HOUR_OF_DAY, hours)
}

fun Date.addMinutes(minutes: Int): Date {
    return addCalendarField(Calendar.MINUTE, minutes)
}
