/*
 * Names the two boundaries of a slot, its start and end.
 */
package app.timetable2

enum class SlotBoundary {
    start, end
}
