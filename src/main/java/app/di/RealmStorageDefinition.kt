/*
 * Koin definition that builds a CalendarRepository from a DatabaseService and a Realm instance,
 * both resolved from the scope.
 */
package app.di

import app.data.CalendarRepository
import app.sync.DatabaseService
import io.realm.Realm
import org.koin.core.scope.Scope

internal object RealmStorageDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, CalendarRepository> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): CalendarRepository {
        // The Realm must itself be registered in Koin.
        return CalendarRepository(
            scope.get<DatabaseService>(),
            scope.get<Realm>(),
        )
    }
}
