package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.profile.ProfileViewModel

internal object NotificationSettingsViewModelDefinition : (Scope, a_2) -> ProfileViewModel {
    override fun invoke(scope: Scope, parameters: a_2): ProfileViewModel =
        ProfileViewModel(scope.get(), scope.get())
}
