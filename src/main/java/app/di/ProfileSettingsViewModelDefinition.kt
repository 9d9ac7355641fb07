/*
 * Creates a FriendsSettingsViewModel on the application's Android context; resolution fails if
 * Koin has no Android context registered.
 */
package app.di

import friends.FriendsSettingsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileSettingsViewModelDefinition : (Scope, ParametersHolder) -> FriendsSettingsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FriendsSettingsViewModel =
        FriendsSettingsViewModel(scope.androidContext())
}
