/*
 * Supplies a String from the freehour.apiUrl JVM system property, falling back to the built-in
 * default when that property is unset.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiBaseUrlDefinition : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String =
        System.getProperty("freehour.apiUrl", "https://api.studentapp.example")
}
