package app.di

import app.data.CalendarRepository
import app.data.UserSession
import app.sync.CareerDataSource
import org.koin.core.scope.Scope

internal object SessionManagerDefinition:
    Function2<Scope, kk.a_2, CareerDataSource> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): CareerDataSource {
        return CareerDataSource(
            `$this$single`.get<CalendarRepository>(),
            `$this$single`.get<UserSession>(),
        )
    }
}
