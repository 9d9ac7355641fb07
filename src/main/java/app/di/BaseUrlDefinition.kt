package app.di

import org.koin.core.scope.Scope

/**
 * Appends "/" unconditionally: "api" becomes "api/", and a value already ending in "/" gets a
 * second one.
 */
internal object BaseUrlDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, String> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): String {
        // The string registered under the "baseUrl" qualifier, with a trailing slash
        return scope.get<String>(org.koin.core.qualifier.named("baseUrl")) + "/"
    }
}
