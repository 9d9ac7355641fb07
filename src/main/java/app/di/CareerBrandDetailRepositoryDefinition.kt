package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.timetable2.LessonViewModel
import wi.x0_2

internal object CareerBrandDetailRepositoryDefinition : (Scope, a_2) -> LessonViewModel {
    override fun invoke(scope: Scope, parameters: a_2): LessonViewModel =
        LessonViewModel(
            x0_2.b(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
