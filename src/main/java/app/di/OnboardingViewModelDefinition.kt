package app.di

import account.AccountRepository
import onboarding.OnboardingViewModel
import org.koin.core.scope.Scope

internal object OnboardingViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, OnboardingViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): OnboardingViewModel {
        return OnboardingViewModel(`$this$viewModel`.get<AccountRepository>())
    }
}
