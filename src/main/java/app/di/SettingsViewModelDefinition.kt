package app.di

import app.data.CalendarRepository
import app.data.RemoteRepository
import app.data.UserSession
import app.sync.SyncViewModel
import org.koin.core.scope.Scope
import pritafen.PritaFenViewModel
import kotlinx.coroutines.Dispatchers

internal object SettingsViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, PritaFenViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): PritaFenViewModel {
        return PritaFenViewModel(
            Dispatchers.Main,
            `$this$viewModel`.get<UserSession>(),
            `$this$viewModel`.get<RemoteRepository>(),
            `$this$viewModel`.get<CalendarRepository>(),
            `$this$viewModel`.get<SyncViewModel>(),
        )
    }
}
