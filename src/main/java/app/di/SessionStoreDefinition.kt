package app.di

import kk.a_2
import org.koin.core.scope.Scope
import app.sync.GoogleCalendarService
import app.sync.SessionStoreImpl
import vj.b_2

internal object SessionStoreDefinition : (Scope, a_2) -> GoogleCalendarService {
    override fun invoke(scope: Scope, parameters: a_2): GoogleCalendarService =
        SessionStoreImpl(b_2.a(scope))
}
