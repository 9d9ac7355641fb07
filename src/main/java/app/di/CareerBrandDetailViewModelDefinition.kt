/*
 * Creates a CareerBrandDetailViewModel through its no-argument constructor; neither the scope nor
 * the parameters are consulted.
 */
package app.di

import com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CareerBrandDetailViewModelDefinition : (Scope, ParametersHolder) -> CareerBrandDetailViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CareerBrandDetailViewModel =
        CareerBrandDetailViewModel()
}
