/*
 * Drives a screen for recording a missed lecture: it holds the entry being edited in LiveData,
 * lets the user set start and end times, subject, venue and colour, and then saves it. start()
 * must run first, because it creates the empty entry and subject that the other methods change in
 * place, and it loads the subject list. The picker methods write to startDate or endDate depending
 * on the boundary held in mode. save() resolves the subject, validates the entry and saves the
 * subject, venue and entry in that order. On success it requests permissions, starts a sync and
 * sets finished.
 */
package app.sysavia.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import strings.CareerCache
import app.data.CalendarRepository
import app.data.RemoteRepository
import app.data.UserSession
import app.date.addMinutes
import app.colourpicker.ColourPickerDialog
import errors.ErrorMessage
import app.permissions.CareerBrandMapper
import app.storage.UserStorage
import app.subjects.SubjectListener
import app.sync.SyncViewModel
import app.timetable2.SlotBoundary
import app.timetable2.VenueCallback
import app.util.ColorPalette.randomColorName
import com.raldalix.data.models.MissedLectureEntry
import com.raldalix.data.models.Subject
import com.raldalix.data.models.User
import com.raldalix.data.models.Venue
import datetime.roundToFiveMinutes
import datetime.truncatedMillis
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class AddMissedLectureViewModel(
    val syncViewModel: SyncViewModel,
    localRepository: CalendarRepository,
    private val authenticationDataSource: UserSession,
    private val stringRepository: CareerCache,
    private val permissionService: CareerBrandMapper,
    private val remoteDataSource: RemoteRepository,
    private val localDataSource: CalendarRepository,
    private val userStorage: UserStorage,
    private val dispatchers: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel(), ColourPickerDialog.ColourPickerDialogListener, VenueCallback,
    SubjectListener {
    /**
     * The entry is changed in place, so each change is followed by assigning entry.value to
     * itself, which notifies observers.
     */
    val entry = MutableLiveData<MissedLectureEntry>()
    val dateHolder = MutableLiveData<Date>()
    /**
     * This is the unfiltered source list. filterSubjects narrows it into filteredSubjects.
     */
    var allSubjects: MutableList<Subject> = mutableListOf()
    val filteredSubjects = MutableLiveData<List<Subject>>(mutableListOf())
    /**
     * Holds which time boundary the picker is editing, and is null when no picker is open.
     */
    val mode = MutableLiveData<SlotBoundary>()
    val displayedDate = MutableLiveData(Date())
    private var subjectColor: String? = null
    /**
     * Set by onSubjectSelected so that the next filterSubjects call shows the full list instead of
     * filtering by the text.
     */
    private var skipNextFilter = false
    val retryLimit = 5

    companion object

    /**
     * Resolves the entry's subject against the listed subjects and fills in its colour and owner.
     */
    private fun attachSubject(user: User) {
        val entry = entry.value
        // Replaces the entry's subject with the listed subject of the same name, if there is one.
        // For example, a typed "Physics" becomes the listed Physics object. Otherwise the typed
        // subject is kept.
        entry?.subject = filteredSubjects.value?.firstOrNull { it.name == entry?.subject?.name } ?: entry?.subject
        entry?.subject?.apply {
            name = entry.subject?.name
            filteredSubjects.value?.forEach {
                if (it.name == name) {
                    entry.subject = it
                }
            }
            // A colour picked through onColorSelected overrides the subject's own colour. A
            // subject with no colour gets a random one.
            subjectColor?.let { color = it }
            if (color == null) {
                color = randomColorName()
            }
            // Assigning this back keeps the entry pointing at the object that now carries the
            // owner and colour.
            owner = user
            entry.subject = this
        }
    }


    private fun isValid(): Boolean {
        // Checks run in this order: entry, start date, end date, time order, subject name. The
        // first failure sets error and returns false.
        val entry = entry.value ?: return false
        if (entry.startDate == null) {
            error.value = ErrorMessage(
                stringRepository.errorTitle(),
                stringRepository.missingStartDateMessage()
            )
            return false
        }
        if (entry.endDate == null) {
            error.value = ErrorMessage(
                stringRepository.errorTitle(),
                stringRepository.missingEndDateMessage()
            )
            return false
        }
        // Start must be strictly before end after truncation. For example, a start and end both at
        // 10:00 fail with the time-range message.
        if (entry.startDate!!.truncatedMillis() >= entry.endDate!!.truncatedMillis()) {
            error.value = ErrorMessage(
                stringRepository.errorTitle(),
                stringRepository.invalidTimeRangeMessage()
            )
            return false
        }

        // An empty subject name fails without setting any error. A null name shows the
        // missing-subject message.
        if (entry.subject?.name != null && entry.subject?.name?.isEmpty() == true) {
            return false
        } else if (entry.subject?.name == null) {
            error.value = ErrorMessage(
                stringRepository.errorTitle(),
                stringRepository.missingSubjectMessage()
            )
            return false
        }
        return true
    }

    /**
     * Shows the locally stored subjects first, then replaces them with the subjects of the user's course.
     */
    private fun loadSubjects() {
        val user = authenticationDataSource.getCurrentUser()
        // Without a user the screen is closed through finished.
        if (user == null) {
            finished.value = true
            return
        }
        viewModelScope.launch(dispatchers) {
            try {
                val hiddenSubjects =
                    localDataSource.getHiddenSubjects(user)?.toMutableList() ?: mutableListOf()
                // The locally stored subjects are shown at once, so the list is not empty while
                // the remote calls run.
                allSubjects = hiddenSubjects
                filteredSubjects.value = allSubjects
                // The course is fetched first because getSubjects needs it. The remote list then
                // fully replaces the local one.
                val career = remoteDataSource.getCourse(user)
                val subjects = remoteDataSource.getSubjects(user, career)
                allSubjects = subjects.toMutableList()
                filteredSubjects.value = allSubjects
            } catch (e: Exception) {
                // If the remote calls throw, the local list stays shown.
                error.value = ErrorMessage(e.localizedMessage, null)
            }
        }
    }

    fun save() {
        val user = authenticationDataSource.getCurrentUser() ?: return
        // The subject is resolved before validation, so isValid sees the matched subject and its
        // name.
        attachSubject(user)
        if (!isValid()) {
            return
        }
        viewModelScope.launch(dispatchers) {
            isLoading.value = true
            val entry = entry.value ?: return@launch
            // Uses dateHolder, falling back to the current time.
            val entryToSave = entry.prepareForSaving(user, dateHolder.value ?: Date()) ?: return@launch
            try {
                // The subject and venue are saved before the entry and their returned ids are
                // stored on them. The entry is saved only when the subject got an id.
                entryToSave.subject?.id = entryToSave.subject?.save()
                entryToSave.venue?.id = entryToSave.venue?.save()
                val subjectId = entryToSave.subject?.id
                if (subjectId != null) {
                    val identifier = entryToSave.save()
                    isLoading.value = false
                    if (identifier != null) {
                        // On success, permissions are requested before sync starts and the screen
                        // is finished.
                        permissionService.requestPermissions()
                        syncViewModel.startSync()
                        finished.value = true
                    } else {
                        error.value = ErrorMessage(
                            stringRepository.errorTitle(),
                            stringRepository.saveFailedMessage()
                        )
                    }
                } else {
                    isLoading.value = false
                    error.value = ErrorMessage(
                        stringRepository.errorTitle(),
                        stringRepository.saveFailedMessage()
                    )
                }
            } catch (e: Exception) {
                // Any exception clears loading and shows its message under the error title.
                isLoading.value = false
                error.value =
                    ErrorMessage(stringRepository.errorTitle(), e.localizedMessage)
            }
        }
    }

    fun toggleStartPicker() {
        // Tapping again while the start picker is open closes it by clearing mode. Opening it with
        // no start date defaults to now, rounded to five minutes.
        if (mode.value != SlotBoundary.start) {
            mode.value = SlotBoundary.start
            if (entry.value?.startDate == null) {
                entry.value?.startDate = Date().roundToFiveMinutes()
                entry.value = entry.value
            }
            // The picker shows the boundary's current date.
            displayedDate.value = entry.value?.startDate
        } else {
            mode.value = null
        }
    }

    fun filterSubjects(title: CharSequence) {
        if (skipNextFilter) {
            filteredSubjects.value = allSubjects
            skipNextFilter = false
            return
        }
        // An empty query shows all subjects. Otherwise matching is a case-insensitive substring
        // test, so "chem" matches "Organic Chemistry".
        if (title.isEmpty()) {
            filteredSubjects.value = allSubjects
            return
        }
        filteredSubjects.value =
            allSubjects.filter { it.name?.contains(title, true) == true }
    }

    fun setPickedDate(time: Date) {
        // With no picker open the dates stay unchanged, but the entry is still re-emitted.
        when (mode.value) {
            SlotBoundary.start -> {
                entry.value?.startDate = time
            }

            SlotBoundary.end -> {
                entry.value?.endDate = time
            }

            else -> {}
        }
        entry.value = entry.value
    }

    override fun onSubjectSelected(subject: Subject) {
        entry.value?.subject = subject
        entry.value = entry.value
        // Selecting a subject likely updates the text field too. The flag makes that next filter
        // show the full list.
        skipNextFilter = true
    }

    override fun onVenueSelected(venue: Venue) {
        entry.value?.venue = venue
        entry.value = entry.value
    }

    fun toggleEndPicker() {
        if (mode.value != SlotBoundary.end) {
            mode.value = SlotBoundary.end
            if (entry.value?.endDate == null) {
                // The default end is the start plus the stored duration, using 60 minutes when the
                // stored value is 0, then rounded. For example, a 10:00 start with a stored 0
                // gives 11:00. Without a start, the current time is used instead.
                var duration = userStorage.getInt("USER_DURATION_DEFAULT")
                if (duration == 0) {
                    duration = 60
                }
                entry.value?.endDate =
                    (entry.value?.startDate ?: Date()).addMinutes(duration).roundToFiveMinutes()
                entry.value = entry.value
            }
            displayedDate.value = entry.value?.endDate
        } else {
            mode.value = null
        }
    }

    override fun onColorSelected(color: String?) {
        // The colour is kept separately so that attachSubject applies it even after the subject is
        // replaced by a listed one.
        this.subjectColor = color
        entry.value?.subject?.color = color
        entry.value = entry.value
    }

    /**
     * Creates an empty entry with an empty subject if needed and loads the subjects.
     */
    fun start() {
        // An existing entry and subject are kept, so calling start again only reloads the
        // subjects.
        if (entry.value == null) {
            entry.value = MissedLectureEntry()
        }
        if (entry.value?.subject == null) {
            entry.value?.subject = Subject()
        }
        loadSubjects()
    }
}
