package app.sync

import java.util.Date
import java.util.TimeZone
import org.dmfs.rfc5545.recur.RecurrenceRule

/**
 * A recurring entry's RFC 5545 rule set: its DTSTART, RRULE and EXDATEs (epoch millis).
 */
class RecurrenceRuleSet {
    var dtStart: Date? = null
    var rule: RecurrenceRule? = null
    var exDates: List<Long>? = null

    fun firstOccurrence(): Date? {
        val start = dtStart ?: return null
        val iterator = toRecurrenceSet().iterator(TimeZone.getDefault(), start.time)
        return if (iterator.hasNext()) Date(iterator.next()) else null
    }
}
