/*
 * Produces the ApiService implementation by calling Retrofit.create on the Retrofit instance bound
 * under the OpenRetrofit qualifier.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.sync.ApiService

internal object ApiServiceDefinition : (Scope, ParametersHolder) -> ApiService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiService =
        scope.get<Retrofit>(named("OpenRetrofit")).create(ApiService::class.java)
}
