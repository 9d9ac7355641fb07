/*
 * Koin definition that builds a StipendViewModel on the main dispatcher, resolving the remote
 * repository, model data sources and StipendRepository from the scope.
 */
package app.di

import app.data.ModelDataSources
import app.data.RemoteRepository
import org.koin.core.scope.Scope
import stipend.StipendViewModel
import stipenddata.StipendRepository
import kotlinx.coroutines.Dispatchers

internal object ProfileViewModelDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, StipendViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): StipendViewModel {
        // Arguments are positional, so their order must follow the constructor.
        return StipendViewModel(
            Dispatchers.Main,
            scope.get<RemoteRepository>(),
            scope.get<ModelDataSources>(),
            scope.get<StipendRepository>(),
        )
    }
}
