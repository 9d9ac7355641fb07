package app.di

import kk.a_2
import org.koin.core.scope.Scope
import redeem.RedeemViewModel

internal object SearchViewModelDefinition : (Scope, a_2) -> RedeemViewModel {
    override fun invoke(scope: Scope, parameters: a_2): RedeemViewModel =
        RedeemViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
