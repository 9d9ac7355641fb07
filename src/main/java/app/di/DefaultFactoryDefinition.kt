package app.di

import app.lanronia.OfferSelectionViewModel
import org.koin.core.scope.Scope

internal object DefaultFactoryDefinition:
    Function2<Scope, kk.a_2, OfferSelectionViewModel> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): OfferSelectionViewModel {
        return OfferSelectionViewModel()
    }
}
