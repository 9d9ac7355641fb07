/*
 * Koin definition that builds a SyncController from seven dependencies resolved out of the calling
 * scope; the passed parameters are never read.
 */
package app.di

import app.data.UserSession
import app.sync.ConnectionService
import app.sync.SyncController
import org.koin.core.scope.Scope

internal object AppCoordinatorDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, SyncController> {
    /**
     * The two untyped get calls resolve by the declared constructor parameter types, so changing
     * those types changes what Koin looks up.
     */
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): SyncController = SyncController(
        authenticationDataSource = scope.get<UserSession>(),
        remoteRepository = scope.get<app.data.RemoteRepository>(),
        localRepository = scope.get<app.data.CalendarRepository>(),
        userStorage = scope.get(),
        googleCalendarService = scope.get<app.sync.GoogleCalendarService>(),
        notificationsService = scope.get(),
        connectionService = scope.get<ConnectionService>(),
    )
}
