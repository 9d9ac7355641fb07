/*
 * Binds the GoogleCalendarService type to a SessionStoreImpl built on the Android context, so
 * callers requesting that interface receive this implementation.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.sync.GoogleCalendarService
import app.sync.SessionStoreImpl
import org.koin.android.ext.koin.androidContext

internal object SessionStoreDefinition : (Scope, ParametersHolder) -> GoogleCalendarService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoogleCalendarService =
        SessionStoreImpl(scope.androidContext())
}
