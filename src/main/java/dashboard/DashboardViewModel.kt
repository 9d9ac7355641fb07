/*
 * Holds the dashboard screen's state as LiveData fields for a view to observe. loadData needs a
 * signed-in user: it fetches the dashboard title and menu, applies remote config on a coroutine
 * using the injected dispatcher, and starts a separate callback-based pending friend count. Any
 * throwable in the coroutine becomes an ErrorMessage. Menu clicks become a map event, a timetable
 * lookup or an item link, with timetable URLs and links both going out through timetableEvent.
 */
package dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import com.parse.ParseException
import com.raldalix.data.models.DashboardMenuItem
import com.raldalix.data.models.Link
import com.raldalix.data.models.User
import com.raldalix.data.models.createLink
import app.data.ModelDataSources
import app.data.RemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import errors.ErrorMessage
import app.base.Resource
import app.scheduling.FriendManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.sync.ConnectivityMonitor

class DashboardViewModel(
    private val dispatchers: CoroutineDispatcher,
    private val authenticationDataSource: UserSession,
    private val remoteDataSource: RemoteRepository,
    private val modelDataSources: ModelDataSources,
    private val stringsDataSource: StringResourceProvider,
    private val packageInfoService: ConnectivityMonitor,

) : Navigator() {
    val menuItems: MutableLiveData<List<DashboardMenuItem>> =
        MutableLiveData(emptyList())
    val title: MutableLiveData<String> = MutableLiveData("")
    val campusHubCoverPhoto: MutableLiveData<String?> = MutableLiveData("")
    val campusHubActive: MutableLiveData<Boolean> = MutableLiveData(false)
    val mapEvent: MutableLiveData<Resource> = MutableLiveData()
    val timetableEvent: MutableLiveData<Resource> = MutableLiveData()
    val user: MutableLiveData<User> = MutableLiveData()
    val linkEvent: MutableLiveData<Resource> = MutableLiveData()

    val unreadCount: MutableLiveData<Int> = MutableLiveData(0)
    val itemCount: MutableLiveData<Int> = MutableLiveData(0)
    val pendingCount: MutableLiveData<Int> = MutableLiveData(0)
    val quickLinks: MutableLiveData<MutableList<Link>> = MutableLiveData(mutableListOf())

    // Links are opened through the same event as the timetable URL
    private fun emitLinkEvent(link: String) {
        timetableEvent.value = Resource(link)
    }

    private suspend fun populateFromConfig() {
        // A null config leaves the cover photo, campus hub flag and quick links unchanged.
        modelDataSources.config.request()?.let {
            campusHubCoverPhoto.value = it.campusHubCoverPhoto
            // Campus hub needs to be active and the installed version code must reach the required one
            campusHubActive.value =
                if (it.campusHubActive == true) (it.campusHubVersion ?: Int.MAX_VALUE) <= packageInfoService.getVersionCode()
                else false
            // Starting from a fresh list keeps repeated loads from stacking duplicate links.
            quickLinks.value = ArrayList()
            it.dashboardQuickLinks?.let {
                it.forEach {
                    quickLinks.value?.add(it.createLink())
                }
                // Adding in place does not notify observers, so the same list is set again to
                // publish it.
                quickLinks.value = quickLinks.value
            }
        }
    }

    private fun fetchPendingCount() {
        FriendManager.loadFriends(null, "pending", ::updatePendingCount)
    }

    private fun updatePendingCount(result: List<com.parse.ParseObject>?, error: ParseException?) {
        // A null result counts as zero, and the error argument is not read.
        pendingCount.value = result?.size ?: 0
    }

    private fun openTimetable() {
        // With no current user, no loading state is shown and nothing is fetched.
        val user = authenticationDataSource.getCurrentUser() ?: return
        viewModelScope.launch(dispatchers) {
            try {
                isLoading.value = true
                val course = remoteDataSource.getCourse(user)
                val timeTableUrl = course?.timetableUrl
                isLoading.value = false
                // A null or empty URL clears loading without emitting an event.
                timeTableUrl?.takeIf { timeTableUrl.isNotEmpty() }?.let {
                    timetableEvent.value = Resource(it)
                }
            } catch (_: Exception) {
                isLoading.value = false
            }
        }
    }

    fun loadData() {
        val user = authenticationDataSource.getCurrentUser() ?: return
        this.user.value = user
        viewModelScope.launch(dispatchers) {
            try {

                val dashboard = remoteDataSource.getDashboard(user)
                title.value = dashboard?.title
                menuItems.value = dashboard?.menu
                populateFromConfig()
            } catch (e: Throwable) {
                error.value =
                    ErrorMessage(stringsDataSource.error, e.localizedMessage)
            }
        }
        // Runs right after the coroutine is launched and does not wait for the dashboard fetch.
        fetchPendingCount()
    }

    fun onMenuItemClick(item: DashboardMenuItem) {
        // Any feature other than map or timetable falls back to the item's link, and an item
        // without a link does nothing.
        when (item.feature) {
            "map" -> mapEvent.value = Resource("showMap")
            "timetable" -> openTimetable()
            else -> item.link?.let { emitLinkEvent(it) }
        }
    }
}
