/*
 * Builds a ProfileViewModel from two scope-resolved dependencies, with Dispatchers.Main passed as
 * the third, last positional argument.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.profile.ProfileViewModel
import kotlinx.coroutines.Dispatchers

internal object NotificationSettingsViewModelDefinition : (Scope, ParametersHolder) -> ProfileViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel =
        ProfileViewModel(scope.get(), scope.get(), Dispatchers.Main)
}
