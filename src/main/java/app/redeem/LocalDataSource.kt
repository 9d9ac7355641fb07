/*
 * Counts down a claimed offer's voucher. start works out the seconds left from the claim time and
 * PreferencesStore ticks them down; each tick writes mm:ss to title, and the end sets finished.
 */
package app.redeem

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.util.PreferencesStore
import app.util.TimerListener
import com.raldalix.data.models.OfferItem
import com.raldalix.data.models.SummerOfferRedeem
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

// The voucher of a claimed offer: the time left of its 15 minutes, counted down; finished when it runs out
class LocalDataSource(private val preferences: PreferencesStore) : BaseViewModel() {
    val title = MutableLiveData<String>()
    val offer = MutableLiveData<OfferItem?>()

    fun start(redeem: SummerOfferRedeem, offerItem: OfferItem?) {
        offer.value = offerItem
        val claimedAt = redeem.createdAt ?: Date()
        // Claimed ten minutes ago, 300 seconds are left and the first tick shows 04:59. A missing
        // claim time counts from now, and an end already past is clamped to zero, which finishes
        // at once.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(claimedAt.time + VOUCHER_MILLIS - Date().time).toInt()
        preferences.start(maxOf(seconds, 0), object : TimerListener {
            override fun onTick() {
                val left = preferences.currentSecond()
                title.value = String.format(Locale.getDefault(), "%02d:%02d", left / 60, left % 60)
            }

            override fun onFinish() {
                finished.value = true
            }
        })
    }

    override fun onCleared() {
        preferences.stop()
    }

    companion object {
        private val VOUCHER_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }
}
