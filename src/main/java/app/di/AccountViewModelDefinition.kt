/*
 * Koin factory that builds an OfferViewModel, resolving all three constructor arguments by type
 * from the scope and ignoring parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.offer.OfferViewModel
import org.koin.core.scope.Scope

internal object AccountViewModelDefinition : (Scope, ParametersHolder) -> OfferViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OfferViewModel =
        OfferViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
