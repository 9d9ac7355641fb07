/*
 * Holds the state of a venue picker. start() fetches venues for the current user, keeps the full
 * result in venues and the venues not marked online in allVenues, and mirrors allVenues into
 * filteredVenues. updateSearch narrows filteredVenues by name. A choice is stored in
 * selectedVenue, passed to the optional listener, and then finished is set to true.
 */
package app.timetable2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import com.raldalix.data.models.Venue
import app.data.RemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import errors.ErrorMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class VenueViewModel(
    private val dispatchers: CoroutineDispatcher,
    private val authenticationDataSource: UserSession,
    private val remoteDataSource: RemoteRepository,
    private val stringsRepository: StringResourceProvider

) : Navigator() {
    /**
     * When this is null, a selection only updates selectedVenue and finished.
     */
    private var listener: VenueCallback? = null

    val allVenues: MutableLiveData<List<Venue>> = MutableLiveData(mutableListOf())
    /**
     * Holds the full result of the last load, online venues included. dismissWithSelection
     * searches this list, not allVenues.
     */
    var venues = mutableListOf<Venue>()
    val filteredVenues: MutableLiveData<List<Venue>> = MutableLiveData(mutableListOf())
    val selectedVenue: MutableLiveData<Venue> = MutableLiveData(Venue())

    var searchQuery = ""
        private set

    private fun loadVenues() {
        // Without a current user nothing is fetched and the lists keep their current values.
        val user = authenticationDataSource.getCurrentUser() ?: return
        viewModelScope.launch(dispatchers) {
            try {

                venues = remoteDataSource.getVenues(user).toMutableList()
                // Venues marked online are left out of the list
                allVenues.value = venues.filter { it.online != true }
                // A load shows the whole list. The current searchQuery takes effect again only on
                // the next updateSearch.
                filteredVenues.value = allVenues.value

            } catch (e: Exception) {
                // Any exception from the fetch goes to the inherited error LiveData, and the lists
                // stay as they were.
                error.value = ErrorMessage(e.localizedMessage, null)
            }
        }
    }

    private fun filterVenues() {
        if (searchQuery.isNullOrEmpty()) {
            filteredVenues.value = allVenues.value
        } else {
            filteredVenues.value = mutableListOf<Venue>().apply {
                allVenues.value?.forEach { meeting ->
                    meeting.name?.let {
                        // The match is a case-insensitive substring test, so the query "hall"
                        // keeps "Main Hall". A venue with a null name never matches.
                        if (it.contains(
                                searchQuery,
                                true
                            )
                        ) add(meeting)
                    }
                }

            }
        }
    }

    fun start() {
        loadVenues()
    }

    fun setListener(callback: VenueCallback?) {
        listener = callback
    }

    fun updateSearch(search: String) {
        searchQuery = search
        filterVenues()
    }

    fun selectVenue(selectedVenue: Venue) {

        this.selectedVenue.value = selectedVenue
        listener?.onVenueSelected(selectedVenue)
        finished.value = true

    }

    fun setSelectedVenueOffline() {
        selectedVenue.value?.online = false
        // Reassigning the same object makes LiveData notify its observers, because changing the
        // field alone does not.
        selectedVenue.value = selectedVenue.value
    }

    fun setSelectedVenueOnline() {
        selectedVenue.value?.online = true
        // Replacing the name with the online label lets dismissWithSelection match a loaded venue
        // that has that name.
        selectedVenue.value?.name = stringsRepository.online
        selectedVenue.value = selectedVenue.value

        dismissWithSelection()
    }

    fun dismissWithSelection() {

        // If selectedVenue is null, nothing is reported and finished is left unchanged.
        selectedVenue.value?.let { venue ->

            var selection = venue

            // Prefer the loaded venue that has the same name as the selection
            venues.forEach {
                // If several loaded venues share the name, the last one wins. With no match, the
                // selectedVenue object itself is reported.
                if (it.name == selection.name) {
                    selection = it
                }
            }

            selection.let {
                listener?.onVenueSelected(it)
                finished.value = true
            }
        }
    }

}
