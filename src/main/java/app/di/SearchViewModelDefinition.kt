/*
 * Builds a RedeemViewModel whose three constructor arguments are all resolved by type from the
 * Koin scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import redeem.RedeemViewModel

internal object SearchViewModelDefinition : (Scope, ParametersHolder) -> RedeemViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RedeemViewModel =
        RedeemViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
