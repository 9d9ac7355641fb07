package app.di

import com.raldalix.freehour.freshers.stands.StandsDataSource
import org.koin.core.scope.Scope
import stands.StandViewModel

internal object StandsRepositoryDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, StandViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): StandViewModel {
        return StandViewModel(`$this$viewModel`.get<StandsDataSource>())
    }
}
