/*
 * Koin definition that binds ConnectionService to ConnectionServiceImpl, built from the Android
 * context registered with Koin.
 */
package app.di

import app.sync.ConnectionService
import app.sync.ConnectionServiceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object CoreDependencyDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, ConnectionService> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): ConnectionService {
        // androidContext throws if Koin was started without one.
        return ConnectionServiceImpl(scope.androidContext())
    }
}
