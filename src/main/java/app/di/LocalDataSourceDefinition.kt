/*
 * Creates a LocalDataSource whose preferences argument is resolved by type from the Koin scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.redeem.LocalDataSource
import org.koin.core.scope.Scope

internal object LocalDataSourceDefinition : (Scope, ParametersHolder) -> LocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalDataSource =
        LocalDataSource(preferences = scope.get())
}
