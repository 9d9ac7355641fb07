package app.di

import app.data.ModelDataSources
import app.data.RemoteRepository
import org.koin.core.scope.Scope
import stipend.StipendViewModel
import stipenddata.StipendRepository
import kotlinx.coroutines.Dispatchers

internal object ProfileViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, StipendViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): StipendViewModel {
        return StipendViewModel(
            Dispatchers.Main,
            `$this$viewModel`.get<RemoteRepository>(),
            `$this$viewModel`.get<ModelDataSources>(),
            `$this$viewModel`.get<StipendRepository>(),
        )
    }
}
