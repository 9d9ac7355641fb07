/*
 * Builds a DashboardViewModel with Dispatchers.Main first and five dependencies resolved by type
 * from the Koin scope.
 */
package app.di

import dashboard.DashboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.Dispatchers

internal object FeedViewModelDefinition : (Scope, ParametersHolder) -> DashboardViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DashboardViewModel =
        DashboardViewModel(
            Dispatchers.Main,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
