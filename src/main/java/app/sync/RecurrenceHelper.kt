/*
 * Converts between the newline-separated recurrence text stored on a CalendarEvent and the rfc5545
 * library's rule objects, and expands that text into concrete dates. Every method reads through
 * parseRuleSet, then changes or queries the resulting RecurrenceRuleSet, and the editing ones
 * write it back with toRuleString. The companion keeps no state, so its calls need no particular
 * order.
 */
package app.sync

import com.raldalix.data.models.CalendarEvent
import com.raldalix.data.models.Recurrence
import com.raldalix.data.models.RecurrenceRepeat
import datetime.parseCompactDate
import datetime.truncatedMillis
import java.util.Date
import java.util.TimeZone
import org.dmfs.rfc5545.recur.Freq
import org.dmfs.rfc5545.recur.RecurrenceRule

class RecurrenceHelper {
    companion object RecurrenceOps {

        /**
         * The parsed RRULE and earlier exclusions are kept and the new date is appended; a null
         * rule text starts from an empty list.
         */
        fun addExDate(rule: String?, date: Date): String {
            val ruleSet = parseRuleSet(rule)
            val dates = ruleSet.exDates?.toMutableList() ?: mutableListOf()
            dates.add(date.truncatedMillis())
            ruleSet.exDates = dates
            return ruleSet.toRuleString()
        }

        /**
         * Returns the distinct occurrences inside startDate..endDate inclusive, in iterator order;
         * a non-recurring event, or one missing a rule or start, gives an empty list.
         */
        fun getOccurrences(event:CalendarEvent, startDate:Date, endDate:Date):List<Date> {

            val dateSet = mutableSetOf<Date>()
            if(!(event.isRecurring ?: false)) {
                return dateSet.toList()
            }
            val rule = event.recurrenceRule ?: return dateSet.toList()

            val start = event.start ?: return dateSet.toList()
            val end = event.end?.time
            val recurrenceCalculator = parseRuleSet(rule).toRecurrenceSet()
            // Iteration starts at the event start and ends at the event's own end when set,
            // otherwise at endDate; the window check below trims either case.
            var recurrenceIterator = recurrenceCalculator.iterator(
                TimeZone.getDefault(),
                start.truncatedMillis(),
                end ?: endDate.truncatedMillis()
            )
            // Only infinite sets use up this counter, so an unbounded rule stops after 9999
            // generated instances even if none fell in the window.
            var maxLoops = 9999
            while(recurrenceIterator.hasNext()) {
                if(recurrenceCalculator.isInfinite) {
                    if(maxLoops <= 0) {
                        break
                    }
                    maxLoops -= 1
                }
                val dt = recurrenceIterator.next()
                // Early instances are skipped, not treated as the end, because iteration begins at
                // the event start, which can lie well before startDate.
                if(dt < startDate.time || dt > endDate.time) {
                    continue
                }
                dateSet.add(Date(dt))
            }

            return dateSet.toList()
        }

        fun getRecurrence(entry:CalendarEvent): Recurrence {
            try {
                val rs = parseRuleSet(entry.recurrenceRule)
                // WEEKLY with interval 2 maps to EveryBiWeek and any other weekly interval to
                // EveryWeek; other frequencies and a missing rule give Once.
                return when(rs.rule?.freq) {
                    Freq.WEEKLY -> {
                        if(rs.rule?.interval == 2) {
                            Recurrence(RecurrenceRepeat.EveryBiWeek)
                        } else {
                            Recurrence(RecurrenceRepeat.EveryWeek)
                        }
                    }
                    Freq.MONTHLY -> {
                        Recurrence(RecurrenceRepeat.EveryMonth)
                    }
                    Freq.DAILY -> {
                        Recurrence(RecurrenceRepeat.EveryDay)
                    }
                    else -> {
                        Recurrence(RecurrenceRepeat.Once)
                    }
                }
            } catch (ex: Throwable) {
                // A parse failure is printed and reported as Once instead of being thrown.
                ex.printStackTrace()
            }
            return Recurrence(RecurrenceRepeat.Once)
        }

        fun buildRecurrenceRule(
            startDate: Date,
            recurrenceOption: Recurrence,
            previousRRule: String?
        ): String? {
            // Options with no matching frequency, such as Once, return null.
            val rule = when (recurrenceOption.option) {
                RecurrenceRepeat.EveryDay -> Freq.DAILY
                RecurrenceRepeat.EveryWeek -> Freq.WEEKLY
                RecurrenceRepeat.EveryBiWeek -> Freq.WEEKLY
                RecurrenceRepeat.EveryMonth -> Freq.MONTHLY
                else -> null
            } ?: return null

            // Exclusions from the previous text are kept and rebuilt against startDate through
            // withTimeFrom, while the old RRULE is replaced below.
            val ruleSet = parseRuleSet(previousRRule)
            ruleSet.dtStart = startDate
            ruleSet.rebaseExDates(startDate)

            ruleSet.rule = RecurrenceRule(rule)
            ruleSet.rule?.interval = 1
            if(recurrenceOption.option == RecurrenceRepeat.EveryBiWeek) {
                ruleSet.rule?.interval = 2
            }

            return ruleSet.toRuleString()
        }

        fun parseRuleSet(rrule: String?):RecurrenceRuleSet {

            if(rrule == null) {
                val ruleSet = RecurrenceRuleSet()
                return ruleSet
            }

            // Lines are matched by prefix; unknown lines are ignored, and a repeated RRULE or
            // EXDATE line overwrites the earlier one.
            val rules = rrule.split("\n")
            val ruleSet = RecurrenceRuleSet()

            rules.forEach { rule ->

                // RRULE
                if(rule.startsWith("RRULE:")) {

                    val rrulePart = rule.replace("RRULE:", "")
                    ruleSet.rule = RecurrenceRule(rrulePart)

                    // EXDATE
                } else if(rule.startsWith("EXDATE:")) {

                    val dtRaw = rule.replace("EXDATE:", "").split(",")
                    val exDates = mutableListOf<Long>()
                    dtRaw.forEach {
                        // Values parseCompactDate cannot read are dropped without discarding the
                        // rest.
                        val exDate = it.parseCompactDate()
                        if(exDate != null) {
                            exDates.add(exDate.time)
                        }
                    }
                    ruleSet.exDates = exDates

                    // DTSTART
                } else if(rule.startsWith("DTSTART:")) {
                    val dtRaw = rule.replace("DTSTART:", "").parseCompactDate()
                    if(dtRaw != null) {
                        ruleSet.dtStart = dtRaw
                    }
                }
            }

            return ruleSet
        }
    }
}
