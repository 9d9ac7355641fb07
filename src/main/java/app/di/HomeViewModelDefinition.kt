package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.lanronia.LanroNiaViewModel
import wi.x0_2

internal object HomeViewModelDefinition : (Scope, a_2) -> LanroNiaViewModel {
    override fun invoke(scope: Scope, parameters: a_2): LanroNiaViewModel =
        LanroNiaViewModel(
            x0_2.b(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
