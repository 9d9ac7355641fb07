/*
 * Builds a SummerIntroViewModel from Dispatchers.Main and two dependencies resolved by type from
 * the Koin scope, in constructor order.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.lanronia.SummerIntroViewModel
import kotlinx.coroutines.Dispatchers

internal object LeaderboardViewModelDefinition : (Scope, ParametersHolder) -> SummerIntroViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SummerIntroViewModel =
        SummerIntroViewModel(Dispatchers.Main, scope.get(), scope.get())
}
