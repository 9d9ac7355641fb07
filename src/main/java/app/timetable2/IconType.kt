/*
 * The four icon kinds a Feature can pair with its text.
 */
package app.timetable2

enum class IconType {
    Location,
    Time,
    Tag,
    Person
}
