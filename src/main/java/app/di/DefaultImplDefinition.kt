package app.di

import app.data.ParseStorableDataSourceImpl
import app.data.StorableStore
import org.koin.core.scope.Scope

internal object DefaultImplDefinition:
    Function2<Scope, kk.a_2, StorableStore> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): StorableStore {
        return ParseStorableDataSourceImpl()
    }
}
