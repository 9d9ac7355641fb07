/*
 * Koin definition that builds a CareersViewModel on the main dispatcher, resolving its three other
 * constructor arguments from the scope by type.
 */
package app.di

import com.raldalix.freehour.careers.viewModels.CareersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.Dispatchers

internal object CareersViewModelDefinition : (Scope, ParametersHolder) -> CareersViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CareersViewModel =
        CareersViewModel(Dispatchers.Main, scope.get(), scope.get(), scope.get())
}
