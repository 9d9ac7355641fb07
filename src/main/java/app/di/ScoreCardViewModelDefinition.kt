/*
 * Koin definition that builds a ScoreCardViewModel on top of a SyncViewModel, the
 * CalendarRepository and the UserSession, each resolved from the scope.
 */
package app.di

import app.data.CalendarRepository
import app.data.UserSession
import app.sync.SyncViewModel
import org.koin.core.scope.Scope
import scores.ScoreCardViewModel

internal object ScoreCardViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, ScoreCardViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): ScoreCardViewModel {
        // Argument order must follow the constructor, since none of the arguments are named.
        return ScoreCardViewModel(
            scope.get<SyncViewModel>(),
            scope.get<CalendarRepository>(),
            scope.get<UserSession>(),
        )
    }
}
