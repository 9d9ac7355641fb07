package app.sync

/**
 * The user's Google calendar, brought into the timetable before each sync.
 */
interface GoogleCalendarService {
    suspend fun ensureCalendarExists()
}
