/*
 * Koin definition that builds a StandViewModel on the StandsDataSource resolved from the scope, a
 * type that StandsDataSourceDefinition constructs.
 */
package app.di

import com.raldalix.freehour.freshers.stands.StandsDataSource
import org.koin.core.scope.Scope
import stands.StandViewModel

internal object StandsRepositoryDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, StandViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): StandViewModel {
        return StandViewModel(scope.get<StandsDataSource>())
    }
}
