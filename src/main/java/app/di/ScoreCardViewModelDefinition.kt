package app.di

import app.data.CalendarRepository
import app.data.UserSession
import app.sync.SyncViewModel
import org.koin.core.scope.Scope
import scores.ScoreCardViewModel

internal object ScoreCardViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, ScoreCardViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): ScoreCardViewModel {
        return ScoreCardViewModel(
            `$this$viewModel`.get<SyncViewModel>(),
            `$this$viewModel`.get<CalendarRepository>(),
            `$this$viewModel`.get<UserSession>(),
        )
    }
}
