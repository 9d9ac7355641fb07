package app.di

import common.LoadingState
import kk.a_2
import org.koin.core.scope.Scope
import zi.x_2

internal object LoadingStateDefinition : (Scope, a_2) -> x_2<Boolean> {
    override fun invoke(scope: Scope, parameters: a_2): x_2<Boolean> =
        LoadingState(false)
}
