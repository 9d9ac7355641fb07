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
        `$this$viewModel`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): CoursesViewModel {
        return CoursesViewModel(
            Dispatchers.Main,
            `$this$viewModel`.get<UserSession>(),
            `$this$viewModel`.get<RemoteRepository>(),
            `$this$viewModel`.get<StringResourceProvider>(),
        )
    }
}
