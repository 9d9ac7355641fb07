/*
 * Sets a TimePicker, in 24-hour mode, to the hour and minute of a Date read in the device's
 * default time zone. The minute is divided by minuteInterval before it is set, and a null date
 * does nothing.
 */
@file:JvmName("TimePickerBindingKt")

package app.binding

import android.widget.TimePicker

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun setTimePickerTime(timePicker: TimePicker, dateTime: Date?, minuteInterval: Int) {
    dateTime?.let {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getDefault()
        calendar.time = it

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        var minute = calendar.get(Calendar.MINUTE)

        // Integer division gives a count of intervals: 14:47 with minuteInterval 15 sets minute 3.
        // An interval of 0 throws ArithmeticException outside the try block.
        minute /= minuteInterval

        var modifiedHour = hour
        var modifiedMinute = minute

        if (modifiedMinute >= 60) {
            modifiedMinute = 0
            modifiedHour++
        }

        if (modifiedMinute < 0) {
            modifiedMinute = 0
        }

        // Any hour outside 0..23 is replaced by 0.
        modifiedHour = if (modifiedHour in 0..23) modifiedHour else 0

        // Any exception from the picker is printed and otherwise ignored.
        try {
            timePicker.setIs24HourView(true)
            timePicker.hour = modifiedHour
            timePicker.minute = modifiedMinute
        } catch (e: Exception) { e.printStackTrace() }
    }
}
