/*
 * Koin definition that supplies a fixed Instagram profile address as a String, independent of
 * scope and parameters.
 */
package app.di

import org.koin.core.scope.Scope

internal object InstagramUrlDefinition2:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, String> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): String {
        return "https://www.instagram.com/example_account"
    }
}
