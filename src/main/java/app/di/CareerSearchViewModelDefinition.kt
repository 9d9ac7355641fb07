/*
 * Builds a VenueViewModel with Dispatchers.Main first and three further dependencies, each
 * resolved by type from the Koin scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.timetable2.VenueViewModel
import kotlinx.coroutines.Dispatchers

internal object CareerSearchViewModelDefinition : (Scope, ParametersHolder) -> VenueViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VenueViewModel =
        VenueViewModel(
            Dispatchers.Main,
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
