/*
 * Koin definition that builds a PritaFenViewModel on the main dispatcher from the session, the
 * remote and calendar repositories and a SyncViewModel, all resolved from the scope.
 */
package app.di

import app.data.CalendarRepository
import app.data.RemoteRepository
import app.data.UserSession
import app.sync.SyncViewModel
import org.koin.core.scope.Scope
import pritafen.PritaFenViewModel
import kotlinx.coroutines.Dispatchers

internal object SettingsViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, PritaFenViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): PritaFenViewModel {
        // Arguments are positional, so the order here must track the constructor's.
        return PritaFenViewModel(
            Dispatchers.Main,
            scope.get<UserSession>(),
            scope.get<RemoteRepository>(),
            scope.get<CalendarRepository>(),
            scope.get<SyncViewModel>(),
        )
    }
}
