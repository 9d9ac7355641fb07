/*
 * Binds the AnalyticsTracker interface to an AnalyticsTrackerImpl created on the application's
 * Android context.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.sync.AnalyticsTracker
import app.sync.AnalyticsTrackerImpl
import org.koin.android.ext.koin.androidContext

internal object AnalyticsTrackerDefinition : (Scope, ParametersHolder) -> AnalyticsTracker {
    /**
     * androidContext() fails when the Koin application was started without an Android context
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsTracker =
        AnalyticsTrackerImpl(scope.androidContext())
}
