package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.timetable2.VenueViewModel
import wi.x0_2

internal object CareerSearchViewModelDefinition : (Scope, a_2) -> VenueViewModel {
    override fun invoke(scope: Scope, parameters: a_2): VenueViewModel =
        VenueViewModel(
            x0_2.b(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
