package app.di

import friends.FriendsSettingsViewModel
import kk.a_2
import org.koin.core.scope.Scope

internal object ProfileSettingsViewModelDefinition : (Scope, a_2) -> FriendsSettingsViewModel {
    override fun invoke(scope: Scope, parameters: a_2): FriendsSettingsViewModel =
        FriendsSettingsViewModel(scope.get(), scope.get())
}
