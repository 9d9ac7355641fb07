package app.di

import app.data.RemoteRepository
import app.data.UserSession
import app.timetable2.CloseEventViewModel
import org.koin.core.scope.Scope
import wi.x0_2

internal object ViewModelWithDispatcherDefinition:
    Function2<Scope, kk.a_2, CloseEventViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: kk.a_2,
    ): CloseEventViewModel {
        return CloseEventViewModel(
            default = x0_2.b(),
            userSession = `$this$viewModel`.get<UserSession>(),
            repository = `$this$viewModel`.get<RemoteRepository>(),
        )
    }
}
