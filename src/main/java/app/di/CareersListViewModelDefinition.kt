/*
 * Builds a CareersListViewModel from a data source resolved from the scope, with Dispatchers.Main
 * passed by name as its dispatchers.
 */
package app.di

import com.raldalix.freehour.careers.viewModels.CareersListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.Dispatchers

internal object CareersListViewModelDefinition : (Scope, ParametersHolder) -> CareersListViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CareersListViewModel =
        CareersListViewModel(dataSource = scope.get(), dispatchers = Dispatchers.Main)
}
