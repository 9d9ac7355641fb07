/*
 * Lists the five repeat intervals, from a single occurrence up to monthly.
 */
package com.raldalix.data.models

enum class RecurrenceRepeat {
    Once,
    EveryDay,
    EveryWeek,
    EveryBiWeek,
    EveryMonth
}
