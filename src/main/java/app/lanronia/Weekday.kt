/*
 * Weekdays numbered from Sunday as 1 through Saturday as 7. fromNumber returns null for any other
 * number, for example 0 or 8.
 */
package app.lanronia

enum class Weekday(val dayNumber: Int) {
    Monday(2),
    Tuesday(3),
    Wednesday(4),
    Thursday(5),
    Friday(6),
    Saturday(7),
    Sunday(1);

    companion object {
        val byNumber = values().associateBy { it.dayNumber }
        fun fromNumber(number: Int): Weekday? = byNumber[number]
    }
}
