/*
 * Koin definition that binds StorableStore to a new ParseStorableDataSourceImpl on each call,
 * taking nothing from the scope or parameters.
 */
package app.di

import app.data.ParseStorableDataSourceImpl
import app.data.StorableStore
import org.koin.core.scope.Scope

internal object DefaultImplDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, StorableStore> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): StorableStore {
        return ParseStorableDataSourceImpl()
    }
}
