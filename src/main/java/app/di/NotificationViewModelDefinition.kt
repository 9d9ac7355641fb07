/*
 * Koin definition that builds a SchoolMapViewModel from the session, remote repository and model
 * data sources found in the scope.
 */
package app.di

import app.data.ModelDataSources
import app.data.RemoteRepository
import app.data.UserSession
import org.koin.core.scope.Scope
import schoolmap.SchoolMapViewModel
import kotlinx.coroutines.Dispatchers

internal object NotificationViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, SchoolMapViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): SchoolMapViewModel {
        // This is the only definition here that passes Dispatchers.IO; every other definition that
        // takes a dispatcher passes Main.
        return SchoolMapViewModel(
            Dispatchers.IO,
            scope.get<UserSession>(),
            scope.get<RemoteRepository>(),
            scope.get<ModelDataSources>(),
        )
    }
}
