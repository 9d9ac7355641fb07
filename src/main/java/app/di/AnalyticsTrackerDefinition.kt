package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.sync.AnalyticsTracker
import app.sync.AnalyticsTrackerImpl
import vj.b_2

internal object AnalyticsTrackerDefinition : (Scope, a_2) -> AnalyticsTracker {
    override fun invoke(scope: Scope, parameters: a_2): AnalyticsTracker =
        AnalyticsTrackerImpl(b_2.a(scope))
}
