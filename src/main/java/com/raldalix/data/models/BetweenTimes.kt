/*
 * Mutable pair of dates marking the start and end of a range.
 */
package com.raldalix.data.models

import java.util.Date

data class BetweenTimes(
    var fromTime: Date,
    var toTime: Date
)
