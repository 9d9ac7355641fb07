package app.di

import app.data.UserSession
import onboarding.UserSessionViewModel
import org.koin.core.scope.Scope

internal object SingleArgViewModelDefinition:
    Function2<Scope, kk.a_2, UserSessionViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: kk.a_2,
    ): UserSessionViewModel {
        return UserSessionViewModel(
            userSession = `$this$viewModel`.get<UserSession>(),
        )
    }
}
