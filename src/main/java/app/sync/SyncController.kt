/*
 * Runs one calendar sync: after the permission, connectivity and signed-in user checks it ensures
 * the Google calendar exists, fetches the timetable, saves and announces it when present, then
 * records the sync time. Exceptions from these calls are not caught here and reach the caller.
 */
package app.sync

import app.data.CalendarRepository
import app.data.RemoteRepository
import app.data.UserSession
import com.raldalix.data.models.CalendarResponseData
import app.storage.UserStorage
import java.util.Date

class SyncController(
    private val authenticationDataSource: UserSession,
    private val remoteRepository: RemoteRepository,
    private val localRepository: CalendarRepository,
    private val userStorage: UserStorage,
    private val googleCalendarService: GoogleCalendarService,
    private val notificationsService: AnalyticsTracker,
    private val connectionService: ConnectionService
) {

    suspend fun sync() {

        if(!isSyncAllowed()) {
            return
        }

        if(!connectionService.isConnected()) {
            return
        }

        val uid = authenticationDataSource.getUserId() ?: return

        // make sure google calendar exists
        googleCalendarService.ensureCalendarExists()

        // load timetable
        val timetable: CalendarResponseData? = remoteRepository.timetableAsync()
        if(timetable != null) {

            localRepository.saveCalendar(uid, timetable)

            notificationsService.notifyChanged()
        }

        // Saved in whole seconds since the epoch, and written even when the fetch returned null.
        val timeStamp = Date().time / 1000
        userStorage.put("lastCalSyncDate", timeStamp)
    }

    private fun isSyncAllowed(): Boolean {
        return true
    }
}
