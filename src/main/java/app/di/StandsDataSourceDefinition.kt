package app.di

import com.raldalix.freehour.freshers.stands.StandsDataSource
import org.koin.core.scope.Scope

internal object StandsDataSourceDefinition:
    Function2<Scope, kk.a_2, StandsDataSource> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): StandsDataSource {
        return StandsDataSource(vj.b_2.a(`$this$single`))
    }
}
