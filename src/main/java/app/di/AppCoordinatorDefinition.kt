package app.di

import app.data.UserSession
import app.sync.ConnectionService
import app.sync.SyncController
import org.koin.core.scope.Scope

internal object AppCoordinatorDefinition:
    Function2<Scope, kk.a_2, SyncController> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): SyncController = SyncController(
        userSession = `$this$single`.get<UserSession>(),
        remoteRepository = `$this$single`.get<app.data.RemoteRepository>(),
        calendarRepository = `$this$single`.get<app.data.CalendarRepository>(),
        userStorage = `$this$single`.get(),
        googleCalendarService = `$this$single`.get<app.sync.GoogleCalendarService>(),
        analyticsTracker = `$this$single`.get(),
        connectionService = `$this$single`.get<ConnectionService>(),
    )
}
