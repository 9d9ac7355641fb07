/*
 * Creates a CareersSharedViewModel with its no-argument constructor, ignoring both the scope and
 * the parameters.
 */
package app.di

import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CareersSharedViewModelDefinition : (Scope, ParametersHolder) -> CareersSharedViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CareersSharedViewModel =
        CareersSharedViewModel()
}
