package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.lanronia.SummerIntroViewModel
import wi.x0_2

internal object LeaderboardViewModelDefinition : (Scope, a_2) -> SummerIntroViewModel {
    override fun invoke(scope: Scope, parameters: a_2): SummerIntroViewModel =
        SummerIntroViewModel(x0_2.b(), scope.get(), scope.get())
}
