package app.di

import app.data.UserSession
import app.sync.ConnectionService
import app.sync.SyncController
import org.koin.core.scope.Scope

internal object AppCoordinatorDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, SyncController> {
    override fun invoke(
        `$this$single`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): SyncController = SyncController(
        authenticationDataSource = `$this$single`.get<UserSession>(),
        remoteRepository = `$this$single`.get<app.data.RemoteRepository>(),
        localRepository = `$this$single`.get<app.data.CalendarRepository>(),
        userStorage = `$this$single`.get(),
        googleCalendarService = `$this$single`.get<app.sync.GoogleCalendarService>(),
        notificationsService = `$this$single`.get(),
        connectionService = `$this$single`.get<ConnectionService>(),
    )
}
