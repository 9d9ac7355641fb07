/*
 * Koin definition that creates a fresh OfferSelectionViewModel on each call, ignoring both the
 * scope and the parameters.
 */
package app.di

import app.lanronia.OfferSelectionViewModel
import org.koin.core.scope.Scope

internal object DefaultFactoryDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, OfferSelectionViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): OfferSelectionViewModel {
        return OfferSelectionViewModel()
    }
}
