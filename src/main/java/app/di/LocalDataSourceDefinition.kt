package app.di

import kk.a_2
import local.LocalDataSource
import org.koin.core.scope.Scope

internal object LocalDataSourceDefinition : (Scope, a_2) -> LocalDataSource {
    override fun invoke(scope: Scope, parameters: a_2): LocalDataSource =
        LocalDataSource(preferences = scope.get())
}
