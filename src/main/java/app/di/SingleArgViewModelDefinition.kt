/*
 * Koin definition that builds a UserSessionViewModel around the scope's UserSession, passed by
 * name so that reordering the constructor's parameters does not affect it.
 */
package app.di

import app.data.UserSession
import onboarding.UserSessionViewModel
import org.koin.core.scope.Scope

internal object SingleArgViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, UserSessionViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): UserSessionViewModel {
        return UserSessionViewModel(
            userSession = scope.get<UserSession>(),
        )
    }
}
