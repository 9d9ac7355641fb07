/*
 * Loads the entries of one campus hub section into items. It reads and writes the chosen section
 * through a FriendsAdapter shared with the menu and detail screens. start shows the section
 * already chosen there, while showFacilities and showOutlets switch sections by type. Picking an
 * entry stores it in the shared state before navigating to the detail screen.
 */
package app.campushub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.data.ModelDataSources
import app.data.StringResourceProvider
import app.navigation.Navigator
import com.raldalix.data.models.CampusHubItem
import com.raldalix.data.models.CampusHubMenuItem
import com.raldalix.data.models.CampusHubType
import com.raldalix.freehour.R
import errors.ErrorMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The entries of one campus hub section; facilities and outlets switch between each other
class CampusHubListViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val modelDataSources: ModelDataSources,
    private val strings: StringResourceProvider,
) : Navigator() {
    val menuItem = MutableLiveData<CampusHubMenuItem?>()
    val items = MutableLiveData<List<CampusHubItem>>()

    private var sharedViewModel: FriendsAdapter? = null
    private var loadJob: Job? = null

    /**
     * Must be called before start or any show call; while it is unset, those calls do nothing.
     */
    fun setFriendsAdapter(sharedViewModel: FriendsAdapter) {
        this.sharedViewModel = sharedViewModel
    }

    fun start() {
        show(sharedViewModel?.selectedMenuItem)
    }

    fun showFacilities() = show(CampusHubType.facilities)

    fun showOutlets() = show(CampusHubType.outlets)

    fun onItemSelected(item: CampusHubItem) {
        sharedViewModel?.selectedItem = item
        navigate(ActionOnlyNavDirections(R.id.action_campus_hub_list_to_detail))
    }

    private fun show(type: CampusHubType) {
        // A type that is absent from the shared menu changes nothing.
        sharedViewModel?.menuItems?.firstOrNull { it.type == type }?.let {
            sharedViewModel?.selectedMenuItem = it
            show(it)
        }
    }

    private fun show(item: CampusHubMenuItem?) {
        item ?: return
        menuItem.value = item
        // Cancels the previous section's load, so a late result from it can't replace this one's.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            isLoading.value = true
            try {
                // The request runs on the injected dispatcher; items is then set back on the view
                // model's main thread.
                items.value = withContext(dispatcher) { modelDataSources.campusHubItem.request(item.type) }
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled load ends quietly instead of showing an error.
                throw e
            } catch (e: Exception) {
                error.value = ErrorMessage(strings.error, e.localizedMessage)
            }
            isLoading.value = false
        }
    }
}
