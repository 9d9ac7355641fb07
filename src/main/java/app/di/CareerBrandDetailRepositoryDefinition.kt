/*
 * Builds a LessonViewModel with Dispatchers.Main followed by six dependencies resolved by type
 * from the Koin scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.timetable2.LessonViewModel
import kotlinx.coroutines.Dispatchers

internal object CareerBrandDetailRepositoryDefinition : (Scope, ParametersHolder) -> LessonViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LessonViewModel =
        LessonViewModel(
            Dispatchers.Main,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
