/*
 * start fetches the stipends on the given dispatcher and stores the first date as the repository's
 * next stipend date. It then publishes the list, a random advert, the countdown and the config. On
 * any failure it shows the stored date's countdown only while that date is still ahead, and
 * reports the message. share raises shareRequested only once a countdown title exists.
 */
package stipend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.ModelDataSources
import app.data.RemoteRepository
import app.navigation.Navigator
import com.raldalix.data.models.Config
import com.raldalix.data.models.Stipend
import com.raldalix.data.models.StipendAdvert
import com.raldalix.data.models.randomAdvert
import errors.ErrorMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import stipenddata.StipendRepository
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

// The stipend countdown: days to the next payout, the upcoming payout dates, a sponsor's advert and the FAQ links
class StipendViewModel(
    private val dispatchers: CoroutineDispatcher,
    private val remoteDataSource: RemoteRepository,
    private val modelDataSources: ModelDataSources,
    private val stipendRepository: StipendRepository,
) : Navigator() {

    /**
     * Whole days until the next payout, as text.
     */
    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val stipends = MutableLiveData<List<Stipend>>()
    val advert = MutableLiveData<StipendAdvert?>()
    val config = MutableLiveData<Config?>()
    val shareRequested = MutableLiveData(false)

    fun start() {
        viewModelScope.launch(dispatchers) {
            try {
                isLoading.value = true
                val upcoming = remoteDataSource.getStipends()
                // An empty list clears the stored date, so showCountdown leaves the title
                // unchanged.
                stipendRepository.nextStipendDate = upcoming.firstOrNull()?.stipendDate
                stipends.value = upcoming
                advert.value = upcoming.randomAdvert()
                showCountdown(stipendRepository.nextStipendDate)
                // Requested after the countdown; a config failure still reaches the catch and
                // reports its error.
                config.value = modelDataSources.config.request()
                isLoading.value = false
            } catch (e: Throwable) {
                // the last known date still counts down while it lies ahead
                showCountdown(stipendRepository.nextStipendDate?.takeIf { it.after(Date()) })
                isLoading.value = false
                error.value = ErrorMessage(null, e.message)
            }
        }
    }

    private fun showCountdown(date: Date?) {
        // Example: a payout 36 hours ahead gives 60 hours minus 1 ms, which toDays rounds down to
        // 2; one 25 hours ago gives just under -1 hour, which truncates to 0.
        date ?: return
        // whole days left, a payout later today counting as one
        title.value = TimeUnit.MILLISECONDS.toDays(date.time - Date().time + TimeUnit.DAYS.toMillis(1) - 1).toString()
        subtitle.value = DateFormat.getDateInstance(DateFormat.FULL).format(date)
    }

    fun share() {
        if (title.value != null) shareRequested.value = true
    }
}
