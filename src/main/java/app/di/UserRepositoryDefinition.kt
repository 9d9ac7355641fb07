/*
 * Koin definition that builds a RemoteRepository from the API service, the session, the model data
 * sources and one further dependency.
 */
package app.di

import app.data.ModelDataSources
import app.data.RemoteRepository
import app.data.UserSession
import app.sync.ApiService
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, RemoteRepository> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): RemoteRepository {
        // The third argument uses an untyped get, resolved by that constructor parameter's
        // declared type.
        return RemoteRepository(
            scope.get<ApiService>(),
            scope.get<UserSession>(),
            scope.get(),
            scope.get<ModelDataSources>(),
        )
    }
}
