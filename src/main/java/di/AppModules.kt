package di

import app.di.ApiBaseUrlDefinition
import app.di.BaseUrlDefinition
import app.di.ContextServiceDefinition
import app.di.FacebookUrlDefinition
import app.di.InstagramUrlDefinition
import app.storage.UserStorage
import app.sync.DatabaseService
import io.realm.Realm
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The app's Koin modules: each definition in app.di registered for the class it builds.
 */
val appModules = listOf(
    module {
        single(named("baseUrl"), definition = ApiBaseUrlDefinition)
        single(named("apiUrl"), definition = BaseUrlDefinition)
        single(named("facebookUrl"), definition = FacebookUrlDefinition)
        single(named("instagramUrl"), definition = InstagramUrlDefinition)
        single(definition = ContextServiceDefinition)
        single { Realm.getDefaultInstance() }
        single { DatabaseService(get()) }
        single { UserStorage(androidContext()) }
    }
)
