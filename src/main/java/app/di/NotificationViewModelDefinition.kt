package app.di

import app.data.ModelDataSources
import app.data.RemoteRepository
import app.data.UserSession
import org.koin.core.scope.Scope
import schoolmap.SchoolMapViewModel
import wi.x0_2

internal object NotificationViewModelDefinition:
    Function2<Scope, kk.a_2, SchoolMapViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: kk.a_2,
    ): SchoolMapViewModel {
        return SchoolMapViewModel(
            x0_2.b(),
            `$this$viewModel`.get<UserSession>(),
            `$this$viewModel`.get<RemoteRepository>(),
            `$this$viewModel`.get<ModelDataSources>(),
        )
    }
}
