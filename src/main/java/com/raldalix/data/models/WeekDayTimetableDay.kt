/*
 * Holds one day's timetable entries as nested lists, with an optional date.
 */
package com.raldalix.data.models

import java.util.Date

data class WeekDayTimetableDay(val entries: List<List<TimeTableEntry>>, val date: Date?)
