/*
 * Builds a LanroNiaViewModel with Dispatchers.Main followed by eight dependencies, each resolved
 * by type from the Koin scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.lanronia.LanroNiaViewModel
import kotlinx.coroutines.Dispatchers

internal object HomeViewModelDefinition : (Scope, ParametersHolder) -> LanroNiaViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LanroNiaViewModel =
        LanroNiaViewModel(
            Dispatchers.Main,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
