/*
 * Holds one missed-lecture entry, turns it into icon-and-text rows for a detail screen, and
 * deletes the entry on request. setEntry stores the entry and rebuilds detailItems from it
 * straight away, so detailItems changes only when setEntry is called. Deleting runs on the
 * injected dispatcher, asks the shared sync view model to start a sync, and reports its outcome
 * through the loading, finished and error fields inherited from the base view model.
 */
package app.sysavia.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import errors.ErrorMessage
import com.raldalix.data.models.MissedLectureEntry
import datetime.formatLongDate
import app.timetable2.Feature
import app.timetable2.IconType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.base.BaseViewModel
import app.data.CalendarRepository
import app.data.StringResourceProvider
import app.data.UserSession
import app.sync.SyncViewModel

class MissedLectureDetailViewModel(
        val syncViewModel: SyncViewModel, localRepository: CalendarRepository,
        private val authenticationDataSource: UserSession,
        private val stringsRepository: StringResourceProvider,
        private val dispatchers: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel() {

    val entry = MutableLiveData<MissedLectureEntry>()
    /**
     * Starts as an empty list, so observers get a non-null value before any entry is set.
     */
    val detailItems = MutableLiveData<List<Feature>>(ArrayList())

    fun setEntry(entry: MissedLectureEntry) {
        this.entry.value = entry

        buildDetailItems()
    }

    private fun buildDetailItems() {
        // There is nothing to build until setEntry has stored an entry.
        val entry = entry.value ?: return

        val items = ArrayList<Feature>()

        // Rows are added in a fixed order: date, then time range, then notes. A date whose
        // formatting gives null adds no row.
        entry.startDate?.let {
            it.formatLongDate()?.let {
                items.add(Feature(IconType.Time, it))
            }
        }
        // The time range appears only when both ends are non-empty, so start "09:00" and end
        // "10:30" give the row "09:00 - 10:30".
        if (!entry.getStartTime().isNullOrEmpty() && !entry.getEndTime().isNullOrEmpty()) {
            items.add(Feature(IconType.Time, entry.getStartTime() + " - " + entry.getEndTime()))
        }

        entry.notes?.let {
            items.add(Feature(IconType.Tag, it))
        }

        detailItems.value = items
    }

    fun deleteMissedLecture() {
        val entry = entry.value ?: return

        viewModelScope.launch(dispatchers) {
            try {
                isLoading.value = true

                entry.delete()

                // A sync starts only after delete returns without throwing. If either call throws,
                // finished is not set and error gets the generic error title plus the exception
                // message.
                syncViewModel.startSync()

                isLoading.value = false

                finished.value = true
            } catch (exception: Exception) {
                isLoading.value = false
                error.value = ErrorMessage(stringsRepository.error,
                        exception.localizedMessage)
            }
        }
    }
}
