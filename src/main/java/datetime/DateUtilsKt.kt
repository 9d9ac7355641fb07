@file:JvmName("DateUtilsKt")

package datetime

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

private const val MINUTE_MILLIS = 60 * 1000L
private const val DAY_MILLIS = 24 * 60 * MINUTE_MILLIS

// RFC 5545 date-time in local (floating) time, as in DTSTART and EXDATE lines
private const val COMPACT_PATTERN = "yyyyMMdd'T'HHmmss"

// Parse's JSON date, always UTC with milliseconds
private const val ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

private fun Date.edit(block: Calendar.() -> Unit): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.block()
    return cal.time
}

fun Date.startOfDay(): Date = edit {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun Date.endOfDay(): Date = edit {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}

/** The time in milliseconds, cut down to the whole second. */
fun Date.truncatedMillis(): Long = time - Math.floorMod(time, 1000L)

fun Date.clearSeconds(): Date = edit {
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/** The nearest five-minute mark, seconds cleared. */
fun Date.roundToFiveMinutes(): Date = clearSeconds().edit {
    val minute = get(Calendar.MINUTE)
    add(Calendar.MINUTE, (minute / 5.0).roundToInt() * 5 - minute)
}

/** This date's time of day on the calendar day of [day]. */
fun Date.withTimeFrom(day: Date): Date {
    val time = Calendar.getInstance()
    time.time = this
    return day.edit {
        set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, time.get(Calendar.MINUTE))
        set(Calendar.SECOND, time.get(Calendar.SECOND))
        set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND))
    }
}

fun Date.isSameDay(other: Date): Boolean = startOfDay() == other.startOfDay()

/** Whole days from [other] to this date (rounded, so a daylight-saving change does not lose a day). */
fun Date.daysSince(other: Date): Int = ((time - other.time).toDouble() / DAY_MILLIS).roundToInt()

fun minutesBetween(start: Date?, end: Date?): Int? {
    if (start == null || end == null) return null
    return ((end.time - start.time) / MINUTE_MILLIS).toInt()
}

fun formatTime(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

fun Date?.formatCompact(): String? = this?.let { SimpleDateFormat(COMPACT_PATTERN, Locale.US).format(it) }

fun String.parseCompactDate(): Date? =
    try {
        SimpleDateFormat(COMPACT_PATTERN, Locale.US).parse(trim())
    } catch (e: ParseException) {
        null
    }

fun parseIsoDate(iso: String): Date? {
    val format = SimpleDateFormat(ISO_PATTERN, Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        format.parse(iso)
    } catch (e: ParseException) {
        null
    }
}

/** Length from this date to [end], e.g. "1h 30m". */
fun Date.formatDuration(end: Date?): String {
    val minutes = minutesBetween(this, end) ?: return ""
    val hours = minutes / 60
    val rest = minutes % 60
    return when {
        hours == 0 -> "${rest}m"
        rest == 0 -> "${hours}h"
        else -> "${hours}h ${rest}m"
    }
}

fun Date.formatLongDate(): String = SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(this)

val Date?.formattedLongDateStr: String?
    get() = this?.formatLongDate()

fun formatDate(date: Date?): String? = date?.let { SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(it) }

fun formatMonthName(date: Date?): String? = date?.let { SimpleDateFormat("MMMM", Locale.getDefault()).format(it) }

fun Date.formatDayOfMonth(): String = SimpleDateFormat("d", Locale.getDefault()).format(this)

/** English short day name ("Mon"), the form offers store their weekdays in. */
fun Date.formatWeekdayShort(): String = SimpleDateFormat("EEE", Locale.ENGLISH).format(this)

fun String.truncateWithEllipsis(maxLength: Int): String =
    if (length <= maxLength) this else take(maxLength) + "…"

private fun Fragment.openPage(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Opens the app's Instagram page (Koin string "instagramUrl", app/di/InstagramUrlDefinition.kt). */
fun Fragment.openInstagramPage() = openPage(get(named("instagramUrl")))

/** Opens the app's Facebook page (Koin string "facebookUrl", app/di/FacebookUrlDefinition.kt). */
fun Fragment.openFacebookPage() = openPage(get(named("facebookUrl")))
