package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.timetable2.TimetableViewModel

internal object CareerBrandsViewModelDefinition : (Scope, a_2) -> TimetableViewModel {
    override fun invoke(scope: Scope, parameters: a_2): TimetableViewModel =
        TimetableViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
