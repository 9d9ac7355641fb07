package app.di

import account.AccountRepository
import onboarding.OnboardingViewModel
import org.koin.core.scope.Scope

internal object AccountViewModelDefinition2:
    Function2<Scope, kk.a_2, OnboardingViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: kk.a_2,
    ): OnboardingViewModel {
        return OnboardingViewModel(`$this$viewModel`.get<AccountRepository>())
    }
}
