/*
 * Builds a TimetableViewModel from three dependencies resolved by type from the scope; no
 * dispatcher is passed in here.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.timetable2.TimetableViewModel

internal object CareerBrandsViewModelDefinition : (Scope, ParametersHolder) -> TimetableViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TimetableViewModel =
        TimetableViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
