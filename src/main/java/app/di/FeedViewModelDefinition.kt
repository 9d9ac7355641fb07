package app.di

import dashboard.DashboardViewModel
import kk.a_2
import org.koin.core.scope.Scope
import wi.x0_2

internal object FeedViewModelDefinition : (Scope, a_2) -> DashboardViewModel {
    override fun invoke(scope: Scope, parameters: a_2): DashboardViewModel =
        DashboardViewModel(
            x0_2.b(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
