/*
 * Loads the current user's school maps once into allMaps and derives schoolMaps from them by the
 * search text, so searching never calls the repository again. The fetch runs on the injected
 * dispatcher, while the LiveData writes stay on the main thread. selectMap stores the choice in
 * data before navigating, so the detail screen, which shares this view model, finds it already
 * set.
 */
package schoolmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.data.ModelDataSources
import app.data.RemoteRepository
import app.data.UserSession
import app.navigation.Navigator
import com.raldalix.data.models.SchoolMap
import com.raldalix.freehour.R
import errors.ErrorMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// My school's campus map: its buildings and rooms (Parse Map), searched by title, and the one chosen
class SchoolMapViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val userSession: UserSession,
    private val remoteRepository: RemoteRepository,
    private val modelDataSources: ModelDataSources,
) : Navigator() {
    private var allMaps: List<SchoolMap> = emptyList()

    // The maps whose title holds the search text
    val schoolMaps = MutableLiveData<List<SchoolMap>>()
    val maps: LiveData<List<SchoolMap>> get() = schoolMaps
    val searchText = MutableLiveData<String>()
    val searchQuery: String? get() = searchText.value
    val data = MutableLiveData<SchoolMap?>()

    fun loadData() {
        // With no signed-in user, nothing loads and the lists stay as they were.
        val user = userSession.getCurrentUser() ?: return
        viewModelScope.launch {
            isLoading.value = true
            try {
                // A null result from the repository becomes an empty list.
                allMaps = withContext(dispatcher) { remoteRepository.getMap(user) }.orEmpty()
                filter()
            } catch (e: Exception) {
                error.value = ErrorMessage(null, e.localizedMessage)
            }
            // Reached after both success and a caught failure, so the loading state clears either
            // way.
            isLoading.value = false
        }
    }

    fun setSearchText(text: String?) {
        searchText.value = text
        filter()
    }

    fun selectMap(map: SchoolMap) {
        data.value = map
        navigate(ActionOnlyNavDirections(R.id.action_school_map_to_detail))
    }

    private fun filter() {
        // Matching is trimmed and case-insensitive: a search of " lib " matches the title Main
        // Library. An empty search matches every map, since every string contains the empty one,
        // while a map with no title matches only the empty search.
        val text = searchText.value?.trim().orEmpty()
        schoolMaps.value = allMaps.filter { it.title.orEmpty().contains(text, ignoreCase = true) }
    }
}
