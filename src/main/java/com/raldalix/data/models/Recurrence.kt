/*
 * Wraps one nullable RecurrenceRepeat choice in a data class.
 */
package com.raldalix.data.models

data class Recurrence(
    var option: RecurrenceRepeat?,
)
