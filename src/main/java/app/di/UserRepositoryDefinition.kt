package app.di

import app.data.ModelDataSources
import app.data.RemoteRepository
import app.data.UserSession
import app.sync.ApiService
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition:
    Function2<Scope, kk.a_2, RemoteRepository> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): RemoteRepository {
        return RemoteRepository(
            `$this$single`.get<ApiService>(),
            `$this$single`.get<UserSession>(),
            `$this$single`.get(),
            `$this$single`.get<ModelDataSources>(),
        )
    }
}
