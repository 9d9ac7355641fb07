/*
 * Holds one timetable entry in LiveData and derives from it a list of display features, the mutual
 * free slots during the entry and in the day after it, and whether a map option is offered.
 * refresh either loads the current entry from local storage, which also recomputes both free-slot
 * lists, or rebuilds slot info, free slots and the map check from the entry already set. Hide,
 * missed-lecture, delete-one and delete-all actions run in coroutines on the injected dispatcher.
 * They report through the inherited isLoading, error and finished LiveData, and successful hide
 * and delete calls also start a sync.
 */
package app.timetable2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.CalendarRepository
import app.data.RemoteRepository
import app.data.UserSession
import app.date.addDays
import app.sync.CareerDataSource
import app.sync.SyncViewModel
import app.base.BaseViewModel
import app.base.Resource
import com.raldalix.data.models.MutualFree
import com.raldalix.data.models.TimeTableEntry
import datetime.truncateWithEllipsis
import errors.ErrorMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import strings.CareerCache

class LessonViewModel(
    private val dispatchers: CoroutineDispatcher,
    private val stringRepository: CareerCache,
    private val mutualFreeService: CareerDataSource,
    private val localRepository: CalendarRepository,
    private val remoteRepository: RemoteRepository,
    val authenticationDataSource: UserSession,
    val syncViewModel: SyncViewModel
) : BaseViewModel() {
    var selectedEntry = MutableLiveData<TimeTableEntry>()
    var editAllowed = MutableLiveData<Boolean>(false)
    var slotInfo = MutableLiveData<List<Feature>>(arrayListOf())
    var selectedFree = MutableLiveData<MutualFree>()
    var freeSlots = MutableLiveData<List<MutualFree>>(emptyList())
    var freeSlotsAfter = MutableLiveData<List<MutualFree>>(emptyList())
    var showRecurringDialog = MutableLiveData<Boolean>(false)
    var showSingleDialog = MutableLiveData<Boolean>(false)
    var showGoogleDialog = MutableLiveData<Boolean>(false)
    val mapAvailable = MutableLiveData(false)
    val navigationEvents = MutableLiveData<Resource>()

    private fun loadFromLocal() {
        // Returns silently when there is no user or no current entry, leaving every LiveData
        // unchanged; slotInfo and mapAvailable are not rebuilt on this path.
        val user = authenticationDataSource.getCurrentUser() ?: return
        val entry = localRepository.currentEntry(user) ?: return
        selectedEntry.value = entry
        refreshFreeSlots()
        refreshFreeSlotsAfter()
    }

    private fun buildSlotInfo() {
        val items = arrayListOf<Feature>()
        // The time feature is added only when both times are non-null and non-empty, giving text
        // such as "09:00 - 10:30".
        if (!selectedEntry.value?.startTime.isNullOrEmpty() && !selectedEntry.value?.endTime.isNullOrEmpty())
            items.add(
                Feature(
                    iconType = IconType.Time,
                    text = "${selectedEntry.value?.startTime} - ${selectedEntry.value?.endTime}"
                )
            )
        // A null entry or null isFree counts as not false, so no venue or tag feature is added for
        // it.
        if (selectedEntry.value?.isFree == false) {
            // An online venue gets only the online tag; any other non-free entry gets a location,
            // if the venue has a name, and then the in-person tag.
            if (selectedEntry.value?.venue?.online == true) {
                items.add(
                    Feature(
                        iconType = IconType.Tag,
                        text = stringRepository.onlineTag()
                    )
                )
            } else {
                selectedEntry.value?.venue?.name?.let {
                    items.add(
                        Feature(
                            iconType = IconType.Location,
                            text = it.truncateWithEllipsis(30)
                        )
                    )
                }
                items.add(
                    Feature(
                        iconType = IconType.Tag,
                        text = stringRepository.inPersonTag()
                    )
                )
            }
        }
        // The list is replaced as a whole, so with no selected entry slotInfo becomes empty.
        slotInfo.value = items
    }


    private fun refreshFreeSlots() {
        // The `?: return` inside the arguments exits before the assignment, so a missing start or
        // end date keeps the previous freeSlots value.
        freeSlots.value =
            mutualFreeService.getElroNix(
                startDate = selectedEntry.value?.startDate ?: return,
                endDate = selectedEntry.value?.endDate ?: return
            )
    }


    // Mutual free slots from the end of the entry until one day later
    private fun refreshFreeSlotsAfter() {
        // A null endDate returns before assigning, so freeSlotsAfter keeps its previous value.
        freeSlotsAfter.value = mutualFreeService.getElroNix(
            selectedEntry.value?.endDate ?: return,
            (selectedEntry.value?.endDate ?: return).addDays(1)
        )
    }


    private fun checkIfUserHasMap() {
        // Reset first so a free entry, a missing user or a failed request leaves the map hidden;
        // the coroutine can only turn it on.
        mapAvailable.value = false
        if (selectedEntry.value?.isFree == true) return
        val user = authenticationDataSource.getCurrentUser() ?: return
        viewModelScope.launch(dispatchers) {
            try {
                remoteRepository.getDashboard(user)?.menu?.forEach {
                    // Any menu item with feature "map" is enough; several matches just set true
                    // again.
                    if (it.feature == "map") {
                        // LiveData.value may only be set on the main thread, so this requires the
                        // injected dispatcher to run there.
                        mapAvailable.value = true
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun hideSlot() {
        viewModelScope.launch(dispatchers) {
            // Works on a copy, so the isHidden flag is not set on the object held in
            // selectedEntry; with no entry nothing happens.
            selectedEntry.value?.copy()?.let {
                it.isHidden = true
                // A non-null result from save() is treated as success.
                if(it.save()!=null){
                    isLoading.value = false
                    syncViewModel.startSync()
                    finished.value = true
                }else{
                    isLoading.value = false
                    error.value =
                        ErrorMessage(
                            stringRepository.saveErrorTitle(), stringRepository.saveErrorMessage()
                        )
                }
            }
        }
    }


    fun saveMissedLecture(response: String) {
        // A null result from transformToMissedLecture skips the whole action, including the
        // loading flag.
        selectedEntry.value?.transformToMissedLecture()?.let {
            viewModelScope.launch(dispatchers) {
                try {
                    isLoading.value = true
                    // The user's response is stored as the notes of the transformed entry before
                    // it is saved.
                    it.notes = response
                    if (it.save() != null) {
                        isLoading.value = false
                        // Success is reported through the error LiveData with the saved title and
                        // message, then finished is set so observers can close the screen.
                        error.value =
                            ErrorMessage(
                                stringRepository.missedLectureSavedTitle(), stringRepository.missedLectureSavedMessage()
                            )

                        finished.value = true
                    } else {
                        isLoading.value = false
                        error.value =
                            ErrorMessage(
                                stringRepository.saveErrorTitle(), stringRepository.saveErrorMessage()
                            )
                    }

                } catch (e: Exception) {
                    // Any exception from saving ends loading and shows the generic error instead
                    // of the save error.
                    isLoading.value = false
                    error.value =
                        ErrorMessage(
                            stringRepository.genericErrorTitle(), stringRepository.genericErrorMessage()
                        )
                }
            }
        }
    }

    fun openMap() {
        // Emits a one-off Resource that an observer is expected to turn into navigation.
        navigationEvents.value = Resource("open map")
    }

    fun refresh(fromLocal: Boolean = false) {
        if (fromLocal) {
            loadFromLocal()
        } else {
            // Uses the entry already in selectedEntry; freeSlotsAfter is not recomputed on this
            // path.
            buildSlotInfo()
            refreshFreeSlots()
            checkIfUserHasMap()
        }
    }


    fun deleteAllSlots() {
        viewModelScope.launch(dispatchers) {
            // Only an exact true from delete() counts as success; false, or no selected entry,
            // shows the generic error.
            if (selectedEntry.value?.delete() == true) {
                syncViewModel.startSync()
                finished.value = true
            } else {
                error.value =
                    ErrorMessage(
                        stringRepository.genericErrorTitle(), stringRepository.genericErrorMessage()
                    )

            }
        }
    }


    fun checkDeleteDialog() {
        // A Google-generated entry takes precedence over recurrence, and exactly one of the three
        // dialog flags is set; with no entry the single dialog is shown.
        if (selectedEntry.value?.googleGenerated == true) {
            showGoogleDialog.value = true
        } else {
            if (selectedEntry.value?.isRecurring == true) {
                showRecurringDialog.value = true
            } else {
                showSingleDialog.value = true
            }
        }
    }

    fun deleteThisSlot() {
        val user = authenticationDataSource.getCurrentUser() ?: return
        // Deleting one occurrence works only for recurring entries: without a user, entry, start
        // date or recurrence the method returns with no feedback.
        selectedEntry.value?.let { selected ->
            val start = selected.startDate ?: return
            selected.recurrence?.let {
                selected.prepareForSaving(
                    user,
                    it, start
                ).let { entry ->
                    entry.addExclusionDate(start)
                    viewModelScope.launch(dispatchers) {
                        try {
                            if (entry.save() != null) {
                                syncViewModel.startSync()
                                finished.value = true
                            } else {
                                error.value =
                                    ErrorMessage(
                                        stringRepository.genericErrorTitle(), stringRepository.genericErrorMessage()
                                    )

                            }
                        } catch (e: Exception) {
                            error.value =
                                ErrorMessage(
                                    stringRepository.genericErrorTitle(), stringRepository.genericErrorMessage()
                                )
                        }
                    }
                }
            }
        }
    }

    fun checkEditAllowed() {
        // Editing Google-generated entries is refused with an error; editAllowed is never set back
        // to false here.
        if (selectedEntry.value?.googleGenerated == true) {
            error.value =
                ErrorMessage(stringRepository.googleEventErrorTitle(), stringRepository.googleEventErrorMessage())
        } else {
            editAllowed.value = true
        }
    }

    fun reloadEntry() {
        // Needs the entry, user, id, start and end all non-null; otherwise, or if the local lookup
        // finds nothing, the current entry stays.
        selectedEntry.value?.let { selected ->
            authenticationDataSource.getCurrentUser()?.let { user ->
                selected.id?.let { id ->
                    selected.startDate?.let { start ->
                        selected.endDate?.let { end ->
                            localRepository.getEntryForEvent(
                                id, start, end, user
                            )
                                ?.let { entry ->
                                    selectedEntry.value = entry
                                    // Only freeSlots and slotInfo follow the reloaded entry;
                                    // freeSlotsAfter and mapAvailable keep their earlier values.
                                    refreshFreeSlots()
                                    buildSlotInfo()
                                }

                        }
                    }
                }

            }

        }
    }
}
