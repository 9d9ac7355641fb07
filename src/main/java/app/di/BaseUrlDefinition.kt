package app.di

import org.koin.core.scope.Scope

internal object BaseUrlDefinition:
    Function2<Scope, kk.a_2, String> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): String {
        // The string registered under the "baseUrl" qualifier, with a trailing slash
        return `$this$single`.get<String>(lk.b_2.b("baseUrl")) + "/"
    }
}
