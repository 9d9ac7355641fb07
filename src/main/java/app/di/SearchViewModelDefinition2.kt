package app.di

import app.data.CalendarRepository
import app.data.UserSession
import app.sync.SyncViewModel
import org.koin.core.scope.Scope
import scorecard.ScoreCardViewModel

internal object SearchViewModelDefinition2:
    Function2<Scope, kk.a_2, ScoreCardViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: kk.a_2,
    ): ScoreCardViewModel {
        return ScoreCardViewModel(
            `$this$viewModel`.get<SyncViewModel>(),
            `$this$viewModel`.get<CalendarRepository>(),
            `$this$viewModel`.get<UserSession>(),
        )
    }
}
