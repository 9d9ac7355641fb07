package app.di

import app.data.CalendarRepository
import app.sync.DatabaseService
import io.realm.k0_2
import org.koin.core.scope.Scope

internal object RealmStorageDefinition:
    Function2<Scope, kk.a_2, CalendarRepository> {
    override fun invoke(
        `$this$single`: Scope,
        it: kk.a_2,
    ): CalendarRepository {
        return CalendarRepository(
            `$this$single`.get<DatabaseService>(),
            `$this$single`.get<k0_2>(),
        )
    }
}
