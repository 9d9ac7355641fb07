/*
 * Returns a constant link string that does not depend on the scope or the parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InstagramUrlDefinition : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String =
        "https://www.instagram.com/studentapp"
}
