package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.timetable2.AddLessonViewModel
import wi.x0_2

internal object CareerArticleRepositoryDefinition : (Scope, a_2) -> AddLessonViewModel {
    override fun invoke(scope: Scope, parameters: a_2): AddLessonViewModel =
        AddLessonViewModel(
            x0_2.b(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
