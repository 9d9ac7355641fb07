/*
 * Koin definition that builds a CoursesViewModel on the main dispatcher, with the session, remote
 * repository and string provider resolved from the scope.
 */
package app.di

import app.data.RemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import courses.viewmodel.CoursesViewModel
import org.koin.core.scope.Scope
import kotlinx.coroutines.Dispatchers

internal object MapViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, CoursesViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): CoursesViewModel {
        // Arguments are positional, so reordering the constructor's parameters requires reordering
        // them here.
        return CoursesViewModel(
            Dispatchers.Main,
            scope.get<UserSession>(),
            scope.get<RemoteRepository>(),
            scope.get<StringResourceProvider>(),
        )
    }
}
