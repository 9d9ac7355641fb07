package app.di

import app.data.CalendarRepository
import app.sync.DatabaseService
import io.realm.Realm
import org.koin.core.scope.Scope

internal object RealmStorageDefinition:
    Function2<Scope, org.koin.core.parameter.ParametersHolder, CalendarRepository> {
    override fun invoke(
        `$this$single`: Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): CalendarRepository {
        return CalendarRepository(
            `$this$single`.get<DatabaseService>(),
            `$this$single`.get<Realm>(),
        )
    }
}
