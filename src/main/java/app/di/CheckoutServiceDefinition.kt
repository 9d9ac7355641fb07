package app.di

import app.data.ModelDataSources
import app.data.OffersRemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import app.sync.ApiService
import org.koin.core.scope.Scope

internal object CheckoutServiceDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, OffersRemoteRepository> {
    override fun invoke(
        `$this$single`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): OffersRemoteRepository {
        return OffersRemoteRepository(
            `$this$single`.get<ApiService>(),
            `$this$single`.get<UserSession>(),
            `$this$single`.get(),
            `$this$single`.get<ModelDataSources>(),
            `$this$single`.get<StringResourceProvider>(),
        )
    }
}
