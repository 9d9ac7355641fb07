/*
 * Koin definition that builds a CloseEventViewModel on the main dispatcher, with the session and
 * remote repository resolved from the scope.
 */
package app.di

import app.data.RemoteRepository
import app.data.UserSession
import app.timetable2.CloseEventViewModel
import org.koin.core.scope.Scope
import kotlinx.coroutines.Dispatchers

internal object ViewModelWithDispatcherDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, CloseEventViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): CloseEventViewModel {
        // Named arguments make this call independent of the order of the constructor's parameters.
        return CloseEventViewModel(
            dispatchers = Dispatchers.Main,
            authenticationDataSource = scope.get<UserSession>(),
            remoteDataSource = scope.get<RemoteRepository>(),
        )
    }
}
