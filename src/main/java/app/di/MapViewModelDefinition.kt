package app.di

import app.data.RemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import courses.viewmodel.CoursesViewModel
import org.koin.core.scope.Scope
import wi.x0_2

internal object MapViewModelDefinition:
    Function2<Scope, kk.a_2, CoursesViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: kk.a_2,
    ): CoursesViewModel {
        return CoursesViewModel(
            x0_2.b(),
            `$this$viewModel`.get<UserSession>(),
            `$this$viewModel`.get<RemoteRepository>(),
            `$this$viewModel`.get<StringResourceProvider>(),
        )
    }
}
