/*
 * Backs a screen for adding a timetable lesson by holding the TimeTableEntry being edited in
 * LiveData. Its fields are changed in place and then the entry is reassigned to itself so
 * observers see the change. start() seeds the entry, a subject with a random colour and the
 * recurrence, then loads subjects. The picker toggles open one time boundary and fill in a
 * default, and onTimeSet writes to that boundary. save() merges the subject with a listed one and
 * validates, then saves subject, venue and entry, and on success requests permissions, starts a
 * sync and marks the screen finished.
 */
package app.timetable2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.CalendarRepository
import app.data.RemoteRepository
import app.data.UserSession
import app.permissions.CareerBrandMapper
import app.subjects.SubjectListener
import app.sync.SyncViewModel
import app.util.ColorPalette.randomColorName

import com.raldalix.data.models.Recurrence
import com.raldalix.data.models.RecurrenceRepeat
import com.raldalix.data.models.Subject
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.data.models.User
import com.raldalix.data.models.Venue

import errors.ErrorMessage

import datetime.roundToFiveMinutes
import app.date.addMinutes
import datetime.truncatedMillis

import strings.CareerCache

import app.storage.UserStorage

import app.colourpicker.ColourPickerDialog

import app.base.BaseViewModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import java.util.Date

/**
 * The error, finished and isLoading values used below come from BaseViewModel. The three listener
 * interfaces let the colour picker, venue chooser and subject chooser write straight into this
 * state.
 */
class AddLessonViewModel(
    private val dispatchers: CoroutineDispatcher,
    private val stringRepository: CareerCache,
    val syncViewModel: SyncViewModel,
    private val authenticationDataSource: UserSession,
    private val permissionService: CareerBrandMapper,
    private val remoteDataSource: RemoteRepository,
    private val localDataSource: CalendarRepository,
    private val userStorage: UserStorage,
) : BaseViewModel(),
    ColourPickerDialog.ColourPickerDialogListener,
    VenueCallback,
    SubjectListener {


    /**
     * Setting a field on the held entry does not notify observers, so each mutation in this class
     * is followed by assigning the value back to itself.
     */
    var timeTableEntry: MutableLiveData<TimeTableEntry> =
        MutableLiveData<TimeTableEntry>()
    var pickedDate: MutableLiveData<Date> =
        MutableLiveData<Date>()
    /**
     * The full subject list, while filteredSubjects holds what filterSubjects currently lets
     * through.
     */
    var allSubjects: MutableList<Subject> =
        mutableListOf()
    var filteredSubjects: MutableLiveData<MutableList<Subject>> =
        MutableLiveData(mutableListOf())
    var recurrenceOptions: MutableLiveData<Array<RecurrenceRepeat>> =
        MutableLiveData<Array<RecurrenceRepeat>>(RecurrenceRepeat.values())
    var recurrenceOption: MutableLiveData<RecurrenceRepeat> =
        MutableLiveData<RecurrenceRepeat>()
    /**
     * Names the time boundary whose picker is open; null means no picker is open.
     */
    var pickerState = MutableLiveData<SlotBoundary?>()
    var pickerDate = MutableLiveData<Date>(Date())


    /**
     * Checks run in a fixed order and the first failure posts its error: start present, end
     * present, start before end, subject name present. Times are compared after truncatedMillis,
     * so a 10:00 start with a 10:00 end counts as an invalid range.
     */
    private fun isEntryValid(): Boolean {
        val entry = timeTableEntry.value ?: return false

        val startDate = entry.startDate

        if (startDate == null) {
            error.value = ErrorMessage(stringRepository.errorTitle(), stringRepository.missingStartDateMessage())
            return false
        }

        val endDate = entry.endDate

        if (endDate == null) {
            error.value = ErrorMessage(stringRepository.errorTitle(), stringRepository.missingEndDateMessage())
            return false
        }

        if (startDate.truncatedMillis() >= endDate.truncatedMillis()) {
            error.value = ErrorMessage(stringRepository.errorTitle(), stringRepository.invalidTimeRangeMessage())
            return false
        }

        val subjectName = entry.subject?.name

        if (subjectName == null) {
            error.value = ErrorMessage(stringRepository.errorTitle(), stringRepository.missingSubjectMessage())
            return false
        }

        // An empty name fails validation without posting any error.
        if (subjectName.isEmpty()) {
            return false
        }

        return true
    }

    private fun loadSubjects() {
        val user = authenticationDataSource.getCurrentUser()
        // With no signed-in user the screen is finished at once.
        if (user == null) {
            finished.value = true
            return
        }

        viewModelScope.launch(dispatchers) {


            try {

                // The locally stored list is shown first, then replaced by the remote course
                // subjects. If a remote call throws, the local list stays and only the message is
                // posted.
                allSubjects = localDataSource.getHiddenSubjects(user)?.toMutableList() ?: mutableListOf()
                filteredSubjects.value = allSubjects


                val course = remoteDataSource.getCourse(user)
                allSubjects =
                    remoteDataSource.getSubjects(user, course).toMutableList()
                filteredSubjects.value = allSubjects


            } catch (ex: Exception) {
                // The exception text becomes the first ErrorMessage argument, with null as the
                // second.
                error.value = ErrorMessage(ex.localizedMessage, null)
            }
        }
    }


    /**
     * Copies the entry name onto its subject, then swaps in any listed subject with the same name,
     * the last match winning, so an existing subject is reused. The colour chosen in this session
     * then overrides the subject's colour. A random colour is set only if none remains, and the
     * user becomes owner.
     */
    private fun prepareSubject(user: User) {
        val entry = timeTableEntry.value ?: return
        var subject = entry.subject ?: return
        subject.name = entry.name
        filteredSubjects.value?.forEach {
            if (it.name == subject.name) {
                subject = it
            }
        }
        selectedColor?.let {
            subject.color = it
        }
        if (subject.color == null) {
            subject.color = randomColorName()
        }
        subject.owner = user

        entry.subject = subject
    }

    fun save() {
        val user = authenticationDataSource.getCurrentUser() ?: return
        // This must run before validation, because the name check reads the name copied from the
        // entry.
        prepareSubject(user)
        if (!isEntryValid()) {
            return
        }
        viewModelScope.launch(dispatchers) {
            isLoading.value = true
            val entry = timeTableEntry.value ?: return@launch
            val recurrence = Recurrence(recurrenceOption.value)
            entry.apply {
                // prepareForSaving turns the edited entry into the record that is saved; if it
                // returns null, the coroutine ends without saving.
                val timetableEntry = this.prepareForSaving(
                    user = user,
                    recurrence = recurrence,
                    date = this@AddLessonViewModel.pickedDate.value ?: Date()
                ) ?: return@launch
                try {
                    // The subject and venue are saved before the entry, and the ids they return
                    // are written back so the entry refers to them.
                    timetableEntry.subject?.let {
                        it.id = timetableEntry.subject?.save()
                    }
                    timetableEntry.venue?.let {
                        it.id = timetableEntry.venue?.save()
                    }

                    // The duration is stored so toggleEndPicker can use it as the default length
                    // next time, or 60 minutes when the entry has none.
                    userStorage.put(
                        "USER_DURATION_DEFAULT",
                        timetableEntry.duration ?: 60
                    )

                    // A subject without an id after saving counts as a failed save, so the entry
                    // itself is never saved.
                    timetableEntry.subject?.id ?: run {
                        isLoading.value = false
                        error.value =
                            ErrorMessage(
                                stringRepository.errorTitle(),
                                stringRepository.saveFailedMessage()
                            )
                        return@launch
                    }

                    val result = timetableEntry.save()
                    isLoading.value = false
                    if (result == null) {
                        error.value =
                            ErrorMessage(
                                stringRepository.errorTitle(),
                                stringRepository.saveFailedMessage()
                            )
                        return@launch
                    }
                    // These three steps run only after the entry save returns a non-null result.
                    permissionService.requestPermissions()
                    syncViewModel.startSync()
                    finished.value = true
                } catch (ex: Exception) {
                    isLoading.value = false
                    error.value =
                        ErrorMessage(
                            stringRepository.errorTitle(),
                            ex.localizedMessage
                        )
                }
            }
        }


    }


    /**
     * Kept apart from the subject because prepareSubject may replace the subject with a listed
     * one. This value is then reapplied to that subject.
     */
    private var selectedColor: String? = null
    /**
     * Writes the picked time to whichever boundary pickerState names; with no picker open the time
     * is dropped, but observers are still notified.
     */
    fun onTimeSet(time: Date) {
        when (pickerState.value) {
            SlotBoundary.start -> {
                timeTableEntry.value?.startDate = time
            }
            SlotBoundary.end -> {
                timeTableEntry.value?.endDate = time

            }
            else -> Unit
        }
        timeTableEntry.value = timeTableEntry.value
    }

    /**
     * Set after a subject is picked so the next filterSubjects call shows the full list instead of
     * filtering by the chosen name.
     */
    private var skipNextFilter: Boolean = false
    override fun onSubjectSelected(subject: Subject) {
        timeTableEntry.value?.subject = subject
        selectedColor = timeTableEntry.value?.subject?.color
        timeTableEntry.value?.name = subject.name
        timeTableEntry.value = timeTableEntry.value
        skipNextFilter = true
    }

    override fun onVenueSelected(venue: Venue) {

        timeTableEntry.value?.venue = venue
        timeTableEntry.value = timeTableEntry.value
    }

    /**
     * Matching is a case-insensitive substring test, so "mat" keeps "Mathematics". Subjects with a
     * null name are never kept, and an empty query restores the full list.
     */
    fun filterSubjects(title: CharSequence) {
        if (skipNextFilter) {
            filteredSubjects.value = allSubjects
            skipNextFilter = false
            return
        }
        if (title.isEmpty()) {
            filteredSubjects.value = allSubjects
            return
        }

        val result = mutableListOf<Subject>()

        allSubjects.forEach {
            val subName = it.name
            if (subName != null && subName.contains(title, true)) {

                result.add(it)
            }
        }
        filteredSubjects.value = result

    }


    /**
     * The first call opens the start picker and, if no start exists, sets it to now rounded to
     * five minutes. Calling again while it is open closes it.
     */
    fun toggleStartPicker() {
        if (pickerState.value != SlotBoundary.start) {
            pickerState.value = SlotBoundary.start
            if (timeTableEntry.value?.startDate == null) {
                timeTableEntry.value?.startDate = Date().roundToFiveMinutes()
                timeTableEntry.value = timeTableEntry.value
            }
            pickerDate.value = timeTableEntry.value?.startDate
        } else {
            pickerState.value = null


        }

    }

    /**
     * An empty end defaults to the start, or to now, plus the stored duration. A stored 0 means
     * unset and becomes 60. For example, a 9:00 start with 45 stored gives 9:45 before rounding to
     * five minutes.
     */
    fun toggleEndPicker() {
        if (pickerState.value != SlotBoundary.end) {
            pickerState.value = SlotBoundary.end
            if (timeTableEntry.value?.endDate == null) {
                var defaultDuration = userStorage
                    .getInt("USER_DURATION_DEFAULT")
                if (defaultDuration == 0) {
                    defaultDuration = 60
                }
                timeTableEntry.value?.let {
                    val baseDate = timeTableEntry.value?.startDate ?: Date()
                    it.endDate = baseDate.addMinutes(defaultDuration).roundToFiveMinutes()
                }
                timeTableEntry.value = timeTableEntry.value
            }
            pickerDate.value = timeTableEntry.value?.endDate

        } else {
            pickerState.value = null
        }

    }

    /**
     * The key is kept in selectedColor as well as on the subject, so it survives the subject swap
     * in prepareSubject.
     */
    override fun onColorSelected(colorKey: String?) {
        selectedColor = colorKey
        val subject = timeTableEntry.value?.subject
        subject?.color = colorKey
        timeTableEntry.value = timeTableEntry.value
    }

    /**
     * Does not replace an existing entry or subject. The recurrence option is taken from the entry
     * when present, otherwise it defaults to every week, and then subjects are loaded.
     */
    fun start() {
        if (timeTableEntry.value == null) {
            timeTableEntry.value = TimeTableEntry()
        }
        if (timeTableEntry.value?.subject == null) {
            val subject = Subject()
            selectedColor = randomColorName()
            subject.color = selectedColor
            timeTableEntry.value?.subject = subject
            timeTableEntry.value = timeTableEntry.value
        }
        timeTableEntry.value?.recurrence?.option?.let {
            recurrenceOption.value = it
        } ?: run {
            recurrenceOption.value = RecurrenceRepeat.EveryWeek
        }

        loadSubjects()
    }

    val maxSuggestions: Int = 5

}
