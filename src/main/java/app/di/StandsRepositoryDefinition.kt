package app.di

import com.raldalix.freehour.freshers.stands.StandsDataSource
import org.koin.core.scope.Scope
import stands.StandViewModel

internal object StandsRepositoryDefinition:
    Function2<Scope, kk.a_2, StandViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: kk.a_2,
    ): StandViewModel {
        return StandViewModel(`$this$viewModel`.get<StandsDataSource>())
    }
}
