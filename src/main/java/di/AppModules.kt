package di

import app.di.ApiBaseUrlDefinition
import app.core.ApiUrlBuilder
import app.di.ApiServiceDefinition
import app.data.CurrentUserSessionImpl
import app.data.ModelDataSources
import app.data.StringResourceProvider
import app.data.UserSession
import app.di.CheckoutServiceDefinition
import app.di.DefaultImplDefinition
import app.di.RealmStorageDefinition
import app.di.UserRepositoryDefinition
import com.raldalix.data.models.*
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.di.BaseUrlDefinition
import app.di.ContextServiceDefinition
import app.di.CoreDependencyDefinition
import app.di.FacebookUrlDefinition
import app.di.InstagramUrlDefinition
import app.di.NetworkClientDefinition
import app.di.SessionStoreDefinition
import app.storage.UserStorage
import app.sync.DatabaseService
import app.strings.StringRepository
import app.sync.ConnectivityMonitor
import io.realm.Realm
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import strings.CareerCache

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
        single { OkHttpClient() }
        single { Gson() }
        single(named("OpenRetrofit")) { Retrofit.Builder().baseUrl(get<String>(named("apiUrl"))).client(get()).addConverterFactory(GsonConverterFactory.create(get())).addCallAdapterFactory(CoroutineCallAdapterFactory()).build() }
        single(definition = ApiServiceDefinition)
        single { ApiUrlBuilder() }
        single { UserStorage(androidContext()) }
        single(definition = CoreDependencyDefinition)
        single(definition = SessionStoreDefinition)
        single(definition = NetworkClientDefinition)
        single { ConnectivityMonitor(androidContext()) }
        single { CareerCache(androidContext()) }
        single { StringRepository(androidContext()) }
        single<UserSession> { CurrentUserSessionImpl() }
        single { StringResourceProvider(androidContext()) }
        single { ModelDataSources(DashboardMenuItem(), School(), SchoolMap(), Course(), Subject(), TimeTableEntry(), Venue(), Stipend(), MissedLectureEntry(), Config(), GameConfiguration(), CampusHubMenuItem(), CampusHubItem(), Image(), SummerOfferRedeem(), SummerOfferConfig(), OfferLocation(), OfferBrand(), SummerOffer(), SummerOfferExternal(), SummerOfferSponsor(), Offer()) }
        single(definition = DefaultImplDefinition)
        single(definition = UserRepositoryDefinition)
        single(definition = CheckoutServiceDefinition)
        single(definition = RealmStorageDefinition)
    }
)
