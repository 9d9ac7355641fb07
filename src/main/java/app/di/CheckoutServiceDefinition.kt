/*
 * Koin definition that produces an OffersRemoteRepository from five dependencies resolved in the
 * scope; the parameters holder is unused.
 */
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
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): OffersRemoteRepository {
        // Arguments are positional, so their order must match the constructor; the third is
        // resolved by the parameter type Kotlin infers.
        return OffersRemoteRepository(
            scope.get<ApiService>(),
            scope.get<UserSession>(),
            scope.get(),
            scope.get<ModelDataSources>(),
            scope.get<StringResourceProvider>(),
        )
    }
}
