package app.di

import app.data.RemoteRepository
import app.data.UserSession
import app.timetable2.CloseEventViewModel
import org.koin.core.scope.Scope
import kotlinx.coroutines.Dispatchers

internal object ViewModelWithDispatcherDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, CloseEventViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): CloseEventViewModel {
        return CloseEventViewModel(
            dispatchers = Dispatchers.Main,
            authenticationDataSource = `$this$viewModel`.get<UserSession>(),
            remoteDataSource = `$this$viewModel`.get<RemoteRepository>(),
        )
    }
}
