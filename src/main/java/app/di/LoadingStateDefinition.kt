/*
 * Creates a MutableStateFlow<Boolean> whose initial value is false; each call of invoke yields a
 * separate flow object.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.flow.MutableStateFlow

internal object LoadingStateDefinition : (Scope, ParametersHolder) -> MutableStateFlow<Boolean> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MutableStateFlow<Boolean> =
        MutableStateFlow(false)
}
