/*
 * Builds an AddLessonViewModel with Dispatchers.Main first and seven further dependencies, each
 * resolved by type from the Koin scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.timetable2.AddLessonViewModel
import kotlinx.coroutines.Dispatchers

internal object CareerArticleRepositoryDefinition : (Scope, ParametersHolder) -> AddLessonViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddLessonViewModel =
        AddLessonViewModel(
            Dispatchers.Main,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
