/*
 * View model for a campus hub entry's detail. start reads the entry chosen on the shared
 * FriendsAdapter and publishes it and its quick links at once. It then fetches the images that
 * refer to the entry on the injected dispatcher and posts them, or an error. onMapClicked gives
 * the entry's map to the school map view model and navigates to the map detail. The matching
 * setter must be called first, or start and onMapClicked do nothing.
 */
package app.campushub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.data.ModelDataSources
import app.data.StringResourceProvider
import app.navigation.Navigator
import com.raldalix.data.models.CampusHubItem
import com.raldalix.data.models.Image
import com.raldalix.data.models.Link
import com.raldalix.data.models.createLink
import com.raldalix.freehour.R
import errors.ErrorMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import schoolmap.SchoolMapViewModel

// One campus hub entry: its texts, photos (Parse Image rows that refer to it), quick links and map
class CampusHubViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val modelDataSources: ModelDataSources,
    private val strings: StringResourceProvider,
) : Navigator() {
    val hubItem = MutableLiveData<CampusHubItem?>()
    /**
     * item is a second name for hubItem and returns the same LiveData.
     */
    val item get() = hubItem
    val images = MutableLiveData<List<Image>>()
    val links = MutableLiveData<List<Link>>()

    private var sharedViewModel: FriendsAdapter? = null
    private var schoolMapViewModel: SchoolMapViewModel? = null

    fun setFriendsAdapter(sharedViewModel: FriendsAdapter) {
        this.sharedViewModel = sharedViewModel
    }

    fun setSchoolMapViewModel(schoolMapViewModel: SchoolMapViewModel) {
        this.schoolMapViewModel = schoolMapViewModel
    }

    fun start() {
        // Without a shared view model or a chosen entry, nothing is shown or loaded.
        val item = sharedViewModel?.selectedItem ?: return
        hubItem.value = item
        links.value = item.quickLinks.orEmpty().map { it.createLink() }
        viewModelScope.launch {
            try {
                // The request runs on the injected dispatcher, and the result is set back on
                // viewModelScope's main context.
                images.value = withContext(dispatcher) { modelDataSources.images.request(item.id, item.className) }
            } catch (e: Exception) {
                // Any failure becomes an error message carrying the exception's own text; images
                // keep their previous value.
                error.value = ErrorMessage(strings.error, e.localizedMessage)
            }
        }
    }

    // The entry's building opens in the campus map's detail
    fun onMapClicked() {
        val map = hubItem.value?.map ?: return
        // The map is written before navigating, so the map detail screen finds it when it opens.
        schoolMapViewModel?.data?.value = map
        navigate(ActionOnlyNavDirections(R.id.action_campus_hub_detail_to_map_detail))
    }
}
