package app.di

import app.sync.ConnectionService
import app.sync.ConnectionServiceImpl
import org.koin.core.scope.Scope

internal object CoreDependencyDefinition:
    Function2<Scope, kk.a_2, ConnectionService> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): ConnectionService {
        return ConnectionServiceImpl(vj.b_2.a(`$this$single`))
    }
}
