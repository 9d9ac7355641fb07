package app.di

import kk.a_2
import app.offer.OfferViewModel
import org.koin.core.scope.Scope

internal object AccountViewModelDefinition : (Scope, a_2) -> OfferViewModel {
    override fun invoke(scope: Scope, parameters: a_2): OfferViewModel =
        OfferViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
