/*
 * Builds a CareersFilterViewModel with Dispatchers.Main followed by three scope-resolved
 * dependencies.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.lanronia.CareersFilterViewModel
import kotlinx.coroutines.Dispatchers

internal object CareersFilterViewModelDefinition : (Scope, ParametersHolder) -> CareersFilterViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CareersFilterViewModel =
        CareersFilterViewModel(
            Dispatchers.Main,
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
