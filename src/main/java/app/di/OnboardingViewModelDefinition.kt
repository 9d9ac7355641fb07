/*
 * Koin definition that builds an OnboardingViewModel around the AccountRepository resolved from
 * the scope; resolution fails if none is registered.
 */
package app.di

import account.AccountRepository
import onboarding.OnboardingViewModel
import org.koin.core.scope.Scope

internal object OnboardingViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, OnboardingViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): OnboardingViewModel {
        return OnboardingViewModel(scope.get<AccountRepository>())
    }
}
