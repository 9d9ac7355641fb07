package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.lanronia.CareersFilterViewModel
import wi.x0_2

internal object CareersFilterViewModelDefinition : (Scope, a_2) -> CareersFilterViewModel {
    override fun invoke(scope: Scope, parameters: a_2): CareersFilterViewModel =
        CareersFilterViewModel(
            x0_2.b(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
