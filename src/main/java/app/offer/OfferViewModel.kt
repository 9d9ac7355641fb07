/*
 * Drives an offer detail screen through LiveData fields that observers read. After offerItem is
 * set, start shows the screen only for a SummerOffer: it sets the raffle flag and button state at
 * once, then launches coroutines on the injected dispatcher that fill claimedImages, redeemResult
 * and sponsorUrls from the repository. startRedeem saves a redeem for the current user and
 * publishes the stored result. reload either re-emits an existing redeemResult or runs a limit
 * check that raises one of three message flags.
 */
package app.offer

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.OffersRemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import errors.ErrorMessage
import app.navigation.Navigator
import app.navigation.OfferNavigator
import com.raldalix.data.models.OfferItem
import com.raldalix.data.models.OfferItemStatus
import com.raldalix.data.models.SummerOffer
import com.raldalix.data.models.SummerOfferRedeem
import datetime.isSameDay
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class OfferViewModel(
    private val offerDataSource: OffersRemoteRepository,
    private val authenticationDataSource: UserSession,
    private val stringsRepository: StringResourceProvider,
    private val dispatchers: CoroutineDispatcher = Dispatchers.Main,
) : Navigator(),
    OfferNavigator {

    /**
     * Must be assigned before start, reload or startRedeem. Each of them acts only when it holds a
     * SummerOffer.
     */
    var offerItem: OfferItem? = null
    val visible = MutableLiveData(false)
    val buttonEnabled = MutableLiveData(false)
    val buttonText = MutableLiveData("")
    val isRaffle = MutableLiveData<Boolean?>(false)
    val showRaffleLimit = MutableLiveData(false)
    val claimedImages = MutableLiveData<List<String>?>(emptyList())
    val showAlreadyRedeemed = MutableLiveData(false)
    val showLimitMessage = MutableLiveData(false)
    val sponsorUrls = MutableLiveData<List<String>>(emptyList())
    val redeemResult = MutableLiveData<SummerOfferRedeem?>()

    /**
     * Loads who else claimed the offer and, for a redeemable offer with a signed-in user, any
     * existing redeem, with isLoading true while this runs.
     */
    private fun loadData(offer: SummerOffer) {
        viewModelScope.launch(dispatchers) {

            isLoading.value = true

            try {

                // A null list from the repository leaves claimedImages null, and entries without
                // an image are dropped.
                claimedImages.value = offerDataSource.othersWhoClaimedOffer(offer)?.mapNotNull { it.image }

                if (offer.status == OfferItemStatus.redeemable) {

                    val user = authenticationDataSource.getCurrentUser()

                    if (user != null) {

                        val redeem = offerDataSource.getRedeem(user, offer)

                        // A stored redeem counts only for weekly freebies, weekly raffles, or when
                        // it was created today. For example, a plain offer redeemed yesterday
                        // stays unpublished, so it can be claimed again.
                        if ((redeem != null) && ((offer.weeklyFreebie == true) || (offer.weeklyRaffle == true) || (redeem.createdAt?.isSameDay(Date()) == true))) {
                            redeemResult.value = redeem
                        }

                    }

                }

            } catch (err: Throwable) {
                // Failures here are only logged and never set error. isLoading is still cleared
                // below.
                err.message?.let {
                    Log.e("REDEEM", it)
                }
            }

            isLoading.value = false

        }

    }

    /**
     * Raffles and plain offers use the same status mapping with different texts. limitReached
     * keeps the button enabled with the redeemable text, and any other status leaves the earlier
     * values, initially disabled and empty, untouched.
     */
    private fun updateButtons(offer: SummerOffer) {

        if (offer.weeklyRaffle == true) {

            when (offer.status) {
                OfferItemStatus.redeemable -> {
                    buttonEnabled.value = true
                    buttonText.value = stringsRepository.enterRaffle
                }
                OfferItemStatus.notToday -> {
                    buttonEnabled.value = false
                    buttonText.value = stringsRepository.raffleCannotBeEnteredToday
                }
                OfferItemStatus.used -> {
                    buttonEnabled.value = false
                    buttonText.value = stringsRepository.raffleSubmitted
                }
                OfferItemStatus.limitReached -> {
                    buttonEnabled.value = true
                    buttonText.value = stringsRepository.enterRaffle
                }
                OfferItemStatus.claimDisabled -> {
                    buttonEnabled.value = false
                    buttonText.value = stringsRepository.raffleClaimDisabled
                }
                else -> {
                }
            }

        } else {

            when (offer.status) {
                OfferItemStatus.redeemable -> {
                    buttonEnabled.value = true
                    buttonText.value = stringsRepository.claimOfferNowFifteenMinsText
                }
                OfferItemStatus.notToday -> {
                    buttonEnabled.value = false
                    buttonText.value = stringsRepository.offerCannotBeClaimedToday
                }
                OfferItemStatus.used -> {
                    buttonEnabled.value = false
                    buttonText.value = stringsRepository.freebieRedeemedMessage
                }
                OfferItemStatus.limitReached -> {
                    buttonEnabled.value = true
                    buttonText.value = stringsRepository.claimOfferNowFifteenMinsText
                }
                OfferItemStatus.claimDisabled -> {
                    buttonEnabled.value = false
                    buttonText.value = stringsRepository.offerClaimDisabled
                }
                else -> {
                }
            }

        }

    }

    /**
     * Sponsor entries without a URL are skipped. On failure the message is printed and sponsorUrls
     * keeps its previous list.
     */
    private fun loadSponsors(offer: SummerOffer) {

        viewModelScope.launch(dispatchers) {

            try {
                val sponsors = offerDataSource.getSponsors(offer)
                sponsorUrls.value = sponsors.mapNotNull { it.sponsorUrl }
            } catch (err: Throwable) {
                print(err.message)
            }

        }

    }

    /**
     * A true result from offerLimit means the offer is disabled and only the already-redeemed flag
     * is raised. Otherwise the raffle or the regular limit message is shown, chosen by
     * weeklyRaffle.
     */
    private fun checkLimit(offer: SummerOffer) {
        viewModelScope.launch(dispatchers) {

            isLoading.value = true

            try {

                val isDisabled = offerDataSource.offerLimit(offer)

                if (isDisabled) {
                    showAlreadyRedeemed.value = true
                    // Cleared here because the early return skips the reset at the end of the
                    // coroutine.
                    isLoading.value = false
                    return@launch
                }

                if (offer.weeklyRaffle == true) {
                    showRaffleLimit.value = true
                } else {
                    showLimitMessage.value = true
                }

            } catch (err: Throwable) {

                error.value = ErrorMessage(
                    stringsRepository.error,
                    err.message
                )

            }

            isLoading.value = false
        }
    }

    /**
     * Saves the redeem and then reads it back, so redeemResult reflects what the repository stored
     * rather than a locally built value.
     */
    fun startRedeem() {

        viewModelScope.launch(dispatchers) {

            isLoading.value = true

            try {

                val user = authenticationDataSource.getCurrentUser() ?: return@launch

                val offer = offerItem as? SummerOffer ?: return@launch

                offerDataSource.saveRedeem(offer, user, null)

                redeemResult.value = offerDataSource.getRedeem(user, offer)

            } catch (err: Throwable) {

                error.value = ErrorMessage(
                    stringsRepository.error,
                    err.message
                )

            }

            isLoading.value = false
        }

    }

    override fun onBack() {
        navigateBack()
    }

    fun reload() {

        if (redeemResult.value != null) {
            // Assigning the same value notifies observers again, so an existing redeem is
            // redelivered instead of rerunning the limit check.
            redeemResult.value = redeemResult.value
            return
        }

        offerItem?.let {

            (it as? SummerOffer)?.let { offer ->
                checkLimit(offer)
            }

        }

    }

    fun start() {

        val offer = offerItem ?: return

        // Reset first so that a non-SummerOffer item leaves the screen hidden.
        visible.value = false

        if (offer is SummerOffer) {

            visible.value = true

            isRaffle.value = offer.weeklyRaffle

            loadData(offer)

            updateButtons(offer)

            loadSponsors(offer)

        }

    }

}
