/*
 * Serializes a RecurrenceRuleSet into the line format parseRuleSet reads, moves exclusions onto a
 * new start, and builds the library RecurrenceSet used to expand occurrences.
 */
package app.sync

import datetime.clearSeconds
import datetime.formatCompact
import datetime.truncatedMillis
import datetime.withTimeFrom
import java.util.Date
import org.dmfs.rfc5545.recurrenceset.RecurrenceList
import org.dmfs.rfc5545.recurrenceset.RecurrenceRuleAdapter
import org.dmfs.rfc5545.recurrenceset.RecurrenceSet

/**
 * Uses the same DTSTART:, RRULE: and EXDATE: prefixes and "\n" separator that parseRuleSet splits
 * on; the newline is written even without a start, and EXDATE appears only when exDates is
 * non-null.
 */
fun RecurrenceRuleSet.toRuleString(): String {

    var dateString = ""
    val date = dtStart?.clearSeconds()
    val dateStartString = date.formatCompact()
    if(dateStartString != null) {
        dateString += "DTSTART:$dateStartString"
    }

    dateString += "\n"

    dateString += "RRULE:$rule"

    val exDates = exDates
    if(exDates != null) {
        val exDatesStringValues = exDates.mapNotNull { Date(it).clearSeconds().formatCompact() }
        dateString += "\n"
        dateString += "EXDATE:${exDatesStringValues.joinToString(",")}"
    }

    return dateString
}

fun RecurrenceRuleSet.rebaseExDates(newTime: Date) {
    // A null exclusion list stays null.
    this.exDates = exDates?.map { time ->
        newTime.withTimeFrom(Date(time)).truncatedMillis()
    }
}

fun RecurrenceRuleSet.toRecurrenceSet(): RecurrenceSet {
    // create a new RecurrenceSet
    val rsb = RecurrenceSet()

    // add the rule's instances to the RecurrenceSet
    rule?.let { r -> rsb.addInstances(RecurrenceRuleAdapter(r)) }

    // add the excluded dates as exceptions to the RecurrenceSet
    exDates?.let { exDatesVal -> rsb.addExceptions(RecurrenceList(exDatesVal.toLongArray())) }

    return rsb
}
