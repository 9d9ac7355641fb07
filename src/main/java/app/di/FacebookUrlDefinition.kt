/*
 * Returns a constant link string, always the same value regardless of the scope or the parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FacebookUrlDefinition : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String =
        "https://www.facebook.com/studentapp/"
}
