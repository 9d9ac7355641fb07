/*
 * Registers the app's object graph with Koin as one module. A single entry gives one shared
 * instance, created on first request. A factory entry gives a new instance on each request, and a
 * viewModel entry gives an instance kept for its ViewModel owner, such as an activity or fragment.
 * Each get() inside a lambda is resolved by type, and by qualifier where one is given, when that
 * entry is built, so the order of entries does not matter, but every requested type must be
 * registered. Entries that call androidContext() need Koin to have been started with an Android
 * context.
 */
package di
import app.di.ScoreCardViewModelDefinition
import app.di.MapViewModelDefinition
import app.di.SettingsViewModelDefinition
import app.di.ProfileSettingsViewModelDefinition
import app.di.NotificationSettingsViewModelDefinition
import app.di.SingleArgViewModelDefinition
import app.di.OnboardingViewModelDefinition
import app.sync.SyncViewModel
import app.di.CareerBrandsViewModelDefinition
import app.di.CareerBrandDetailRepositoryDefinition
import app.di.CareerArticleRepositoryDefinition
import app.di.CareerSearchViewModelDefinition
import app.di.ViewModelWithDispatcherDefinition
import app.di.SessionManagerDefinition
import app.sysavia.viewmodels.SysaViaViewModel
import app.sysavia.viewmodels.AddMissedLectureViewModel
import app.sysavia.viewmodels.MissedLectureDetailViewModel
import app.di.AppCoordinatorDefinition
import app.di.AnalyticsTrackerDefinition
import account.AccountRepository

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
import org.koin.androidx.viewmodel.dsl.viewModel
import app.pager.FreshersPresenter
import app.buttongame.ButtonGameScoreViewModel
import app.buttongame.ButtonGameViewModel
import app.util.PreferencesStore
import app.di.StandsDataSourceDefinition
import app.di.FeedViewModelDefinition
import kotlinx.coroutines.Dispatchers
import app.di.CareerArticleDefinition
import app.di.CareerArticlesViewModelDefinition
import app.di.CareerBrandDetailViewModelDefinition
import app.di.CareerBrandItemDefinition
import app.di.CareersListViewModelDefinition
import app.di.CareersSharedViewModelDefinition
import app.di.CareersViewModelDefinition
import app.di.ProfileViewModelDefinition
import stipenddata.StipendRepository
import app.di.AccountViewModelDefinition
import app.di.LocalCacheDefinition
import app.di.SearchViewModelDefinition
import app.di.LocalDataSourceDefinition
import app.di.ServiceHubDefinition
import app.di.DefaultFactoryDefinition
import app.di.HomeViewModelDefinition
import app.di.CareersFilterViewModelDefinition
import app.di.LeaderboardViewModelDefinition
import app.selection.SelectableViewModel
import strings.CareerCache

/**
 * The app's Koin modules: each definition in app.di registered for the class it builds.
 */
val appModules = listOf(
    module {
        // These four String singles share one type, so a consumer must ask with the same named
        // qualifier; a plain get<String>() matches none of them.
        single(named("baseUrl"), definition = ApiBaseUrlDefinition)
        // The string named apiUrl, not the one named baseUrl, is the one the Retrofit instance
        // below takes as its base URL; Retrofit rejects a base URL whose path does not end in a
        // slash.
        single(named("apiUrl"), definition = BaseUrlDefinition)
        single(named("facebookUrl"), definition = FacebookUrlDefinition)
        single(named("instagramUrl"), definition = InstagramUrlDefinition)
        single(definition = ContextServiceDefinition)
        // Realm.init must have run before the first request reaches this entry, or
        // getDefaultInstance throws.
        single { Realm.getDefaultInstance() }
        single { DatabaseService(get()) }
        // The Retrofit entry below takes this client and the Gson instance by type.
        single { OkHttpClient() }
        single { Gson() }
        // Built once, on first request, from the apiUrl string, the shared OkHttpClient and Gson,
        // with a call adapter that lets service methods return Deferred results; consumers must
        // ask for it with the OpenRetrofit qualifier.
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
        // Registered under the interface type, so get<UserSession>() resolves to
        // CurrentUserSessionImpl, and consumers ask for UserSession rather than the implementation
        // class.
        single<UserSession> { CurrentUserSessionImpl() }
        single { StringResourceProvider(androidContext()) }
        // One instance of each model class, built with its no-argument constructor and created
        // only once because the entry is a single.
        single { ModelDataSources(DashboardMenuItem(), School(), SchoolMap(), Course(), Subject(), TimeTableEntry(), Venue(), Stipend(), MissedLectureEntry(), Config(), GameConfiguration(), CampusHubMenuItem(), CampusHubItem(), Image(), SummerOfferRedeem(), SummerOfferConfig(), OfferLocation(), OfferBrand(), SummerOffer(), SummerOfferExternal(), SummerOfferSponsor(), Offer()) }
        single(definition = DefaultImplDefinition)
        single(definition = UserRepositoryDefinition)
        single(definition = CheckoutServiceDefinition)
        single(definition = RealmStorageDefinition)
        viewModel(definition = AccountViewModelDefinition)
        single(definition = LocalCacheDefinition)
        viewModel(definition = SearchViewModelDefinition)
        // As a factory, every get() receives its own new PreferencesStore.
        factory { PreferencesStore() }
        viewModel(definition = LocalDataSourceDefinition)
        viewModel(definition = ServiceHubDefinition)
        single(definition = DefaultFactoryDefinition)
        viewModel(definition = HomeViewModelDefinition)
        viewModel(definition = CareersFilterViewModelDefinition)
        viewModel(definition = LeaderboardViewModelDefinition)
        viewModel { SelectableViewModel(get()) }
        // Factory entries give a new object on every request rather than one shared instance.
        factory(definition = CareerArticleDefinition)
        factory(definition = CareerBrandItemDefinition)
        viewModel(definition = CareersViewModelDefinition)
        viewModel(definition = CareersListViewModelDefinition)
        viewModel(definition = CareerArticlesViewModelDefinition)
        viewModel(definition = CareerBrandDetailViewModelDefinition)
        viewModel(definition = CareersSharedViewModelDefinition)
        single { StipendRepository(androidContext()) }
        viewModel(definition = ProfileViewModelDefinition)
        single { AccountRepository() }
        single(definition = AppCoordinatorDefinition)
        single(definition = AnalyticsTrackerDefinition)
        // Registered as a single, so one SyncViewModel serves the whole app rather than one per
        // screen owner; Dispatchers.Main is passed explicitly and the two get() calls fill the
        // other parameters by type.
        single { SyncViewModel(Dispatchers.Main, get(), get()) }
        single(definition = SessionManagerDefinition)
        viewModel(definition = CareerBrandsViewModelDefinition)
        viewModel(definition = CareerBrandDetailRepositoryDefinition)
        viewModel(definition = CareerArticleRepositoryDefinition)
        viewModel(definition = CareerSearchViewModelDefinition)
        viewModel(definition = ViewModelWithDispatcherDefinition)
        // Dispatchers.Main is passed as the last argument; each get() is matched to the
        // constructor parameter in its position by that parameter's type.
        viewModel { SysaViaViewModel(get(), get(), get(), get(), Dispatchers.Main) }
        viewModel { AddMissedLectureViewModel(get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.Main) }
        viewModel { MissedLectureDetailViewModel(get(), get(), get(), get(), Dispatchers.Main) }
        viewModel(definition = ScoreCardViewModelDefinition)
        viewModel(definition = OnboardingViewModelDefinition)
        viewModel(definition = SingleArgViewModelDefinition)
        viewModel(definition = NotificationSettingsViewModelDefinition)
        viewModel(definition = ProfileSettingsViewModelDefinition)
        viewModel(definition = SettingsViewModelDefinition)
        viewModel(definition = MapViewModelDefinition)
        single(definition = StandsDataSourceDefinition)
        viewModel { FreshersPresenter(Dispatchers.Main) }
        viewModel(definition = FeedViewModelDefinition)
        viewModel(definition = app.di.NotificationViewModelDefinition)
        // These three campus hub view models receive Dispatchers.IO as their first argument, where
        // the view models above receive Dispatchers.Main last.
        viewModel { viewmodels.CampusHubDetailViewModel(Dispatchers.IO, get(), get()) }
        viewModel { app.campushub.CampusHubListViewModel(Dispatchers.IO, get(), get()) }
        viewModel { app.campushub.CampusHubViewModel(Dispatchers.IO, get(), get()) }
        viewModel { app.campushub.FriendsAdapter() }
        viewModel { ButtonGameScoreViewModel(get(), get(), Dispatchers.Main) }
        // The PreferencesStore here is constructed inline rather than resolved from the container,
        // so each ButtonGameViewModel gets its own.
        viewModel { ButtonGameViewModel(get(), get(), PreferencesStore(), get(), Dispatchers.Main) }
    }
)
