/*
 * Koin definition that builds a CareerDataSource from the CalendarRepository and UserSession
 * resolved in the scope.
 */
package app.di

import app.data.CalendarRepository
import app.data.UserSession
import app.sync.CareerDataSource
import org.koin.core.scope.Scope

internal object SessionManagerDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, CareerDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): CareerDataSource {
        // Arguments are positional, so their order must match the constructor.
        return CareerDataSource(
            scope.get<CalendarRepository>(),
            scope.get<UserSession>(),
        )
    }
}
