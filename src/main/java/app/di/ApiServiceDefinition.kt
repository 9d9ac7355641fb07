package app.di

import kk.a_2
import lk.b_2
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.sync.ApiService

internal object ApiServiceDefinition : (Scope, a_2) -> ApiService {
    override fun invoke(scope: Scope, parameters: a_2): ApiService =
        scope.get<Retrofit>(b_2.b("OpenRetrofit")).create(ApiService::class.java)
}
