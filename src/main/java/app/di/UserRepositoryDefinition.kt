package app.di

import app.data.ModelDataSources
import app.data.RemoteRepository
import app.data.UserSession
import app.sync.ApiService
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, RemoteRepository> {
    override fun invoke(
        `$this$single`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): RemoteRepository {
        return RemoteRepository(
            `$this$single`.get<ApiService>(),
            `$this$single`.get<UserSession>(),
            `$this$single`.get(),
            `$this$single`.get<ModelDataSources>(),
        )
    }
}
