package app.di

import app.data.CalendarRepository
import app.data.RemoteRepository
import app.data.UserSession
import app.sync.SyncViewModel
import org.koin.core.scope.Scope
import pritafen.PritaFenViewModel
import wi.x0_2

internal object SettingsViewModelDefinition:
    Function2<Scope, kk.a_2, PritaFenViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: kk.a_2,
    ): PritaFenViewModel {
        return PritaFenViewModel(
            x0_2.b(),
            `$this$viewModel`.get<UserSession>(),
            `$this$viewModel`.get<RemoteRepository>(),
            `$this$viewModel`.get<CalendarRepository>(),
            `$this$viewModel`.get<SyncViewModel>(),
        )
    }
}
