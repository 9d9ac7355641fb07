package app.di

import app.data.ModelDataSources
import app.data.RemoteRepository
import app.data.UserSession
import org.koin.core.scope.Scope
import schoolmap.SchoolMapViewModel
import kotlinx.coroutines.Dispatchers

internal object NotificationViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, SchoolMapViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): SchoolMapViewModel {
        return SchoolMapViewModel(
            Dispatchers.IO,
            `$this$viewModel`.get<UserSession>(),
            `$this$viewModel`.get<RemoteRepository>(),
            `$this$viewModel`.get<ModelDataSources>(),
        )
    }
}
