package app.di

import app.data.UserSession
import onboarding.UserSessionViewModel
import org.koin.core.scope.Scope

internal object SingleArgViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, UserSessionViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): UserSessionViewModel {
        return UserSessionViewModel(
            userSession = `$this$viewModel`.get<UserSession>(),
        )
    }
}
