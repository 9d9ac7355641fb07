/*
 * Builds a PromoCodesViewModel with Dispatchers.Main first, then two dependencies resolved by type
 * from the scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.lanronia.PromoCodesViewModel
import kotlinx.coroutines.Dispatchers

internal object ServiceHubDefinition : (Scope, ParametersHolder) -> PromoCodesViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PromoCodesViewModel =
        PromoCodesViewModel(Dispatchers.Main, scope.get(), scope.get())
}
