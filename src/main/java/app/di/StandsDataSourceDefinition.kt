/*
 * Koin definition that builds a StandsDataSource from the Android context registered with Koin.
 */
package app.di

import com.raldalix.freehour.freshers.stands.StandsDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object StandsDataSourceDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, StandsDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): StandsDataSource {
        // Throws if Koin started without an Android context.
        return StandsDataSource(scope.androidContext())
    }
}
