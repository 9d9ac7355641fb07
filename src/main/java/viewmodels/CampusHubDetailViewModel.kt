/*
 * Loads the campus hub menu on the injected dispatcher and splits it into LiveData for the screen.
 * Menu taps become either a URL to open or navigation to the list screen. The attached
 * FriendsAdapter, when present, receives the full item list and the tapped section.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.campushub.CampusHubBindingAdapters
import app.campushub.FriendsAdapter
import app.data.ModelDataSources
import app.data.StringResourceProvider
import app.navigation.Navigator
import com.raldalix.data.models.CampusHubMenuItem
import com.raldalix.data.models.CampusHubType
import com.raldalix.data.models.Link
import com.raldalix.freehour.R
import errors.ErrorMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The campus hub menu: facilities and outlets first, then the other sections, then the plain links
class CampusHubDetailViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val modelDataSources: ModelDataSources,
    private val strings: StringResourceProvider,
) : Navigator(), CampusHubBindingAdapters.MenuItemListener {
    val firstMenuItem = MutableLiveData<CampusHubMenuItem?>()
    val secondMenuItem = MutableLiveData<CampusHubMenuItem?>()
    val firstLinks = MutableLiveData<List<CampusHubMenuItem>>()
    val links = MutableLiveData<List<Link>>()
    val selectedLink = MutableLiveData<String>()

    private var sharedViewModel: FriendsAdapter? = null

    /**
     * Attach before loadData and before any tap; until then items and selections are not handed
     * on, though navigation still happens.
     */
    fun attachSharedViewModel(sharedViewModel: FriendsAdapter) {
        this.sharedViewModel = sharedViewModel
    }

    fun loadData() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                val items = withContext(dispatcher) { modelDataSources.campusHubMenu.request() }
                sharedViewModel?.menuItems = items
                // Only the first facilities item and the first outlets item are kept; either is
                // null when none exists.
                firstMenuItem.value = items.firstOrNull { it.type == CampusHubType.facilities }
                secondMenuItem.value = items.firstOrNull { it.type == CampusHubType.outlets }
                firstLinks.value = items.filter { it.type == CampusHubType.events }
                links.value = items.filter { it.type == CampusHubType.link }.map { Link(it.title, it.link) }
            } catch (e: Exception) {
                error.value = ErrorMessage(strings.error, e.localizedMessage)
            }
            isLoading.value = false
        }
    }

    // A link opens in the browser; any other section opens its list of entries
    override fun onMenuItemSelected(item: CampusHubMenuItem) {
        if (item.type == CampusHubType.link) {
            item.link?.let { selectedLink.value = it }
            return
        }
        // The item is stored before navigating, so it is already set when the navigation call
        // runs.
        sharedViewModel?.selectedMenuItem = item
        navigate(ActionOnlyNavDirections(R.id.action_campus_hub_menu_to_list))
    }
}
