package app.di

import app.data.ModelDataSources
import app.data.RemoteRepository
import org.koin.core.scope.Scope
import stipend.StipendViewModel
import stipenddata.StipendRepository
import wi.x0_2

internal object ProfileViewModelDefinition:
    Function2<Scope, kk.a_2, StipendViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: kk.a_2,
    ): StipendViewModel {
        return StipendViewModel(
            x0_2.b(),
            `$this$viewModel`.get<RemoteRepository>(),
            `$this$viewModel`.get<ModelDataSources>(),
            `$this$viewModel`.get<StipendRepository>(),
        )
    }
}
