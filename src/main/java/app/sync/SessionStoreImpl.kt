package app.sync

import android.content.Context
import com.raldalix.freehour.settings.importtimetable.GoogleCalendarSync
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Asks the schedule server to import the linked Google calendar (GoogleCalendarSync) and waits for its answer,
 * so that the timetable fetched next holds the Google events; without a linked Google account it answers at once.
 */
class SessionStoreImpl(private val context: Context) : GoogleCalendarService {

    override suspend fun ensureCalendarExists() {
        suspendCoroutine<Boolean> { continuation ->
            GoogleCalendarSync.requestGoogleSync(context) { continuation.resume(it) }
        }
    }
}
