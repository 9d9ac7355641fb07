/*
 * Builds a CareerArticlesViewModel from a data source resolved from the scope, with
 * Dispatchers.Main passed as its dispatchers.
 */
package app.di

import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.Dispatchers

internal object CareerArticlesViewModelDefinition : (Scope, ParametersHolder) -> CareerArticlesViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CareerArticlesViewModel =
        CareerArticlesViewModel(dataSource = scope.get(), dispatchers = Dispatchers.Main)
}
