/*
 * redeem saves the entry for offer and the current user on viewModelScope, with isLoading raised
 * while it runs. success turns true only if saveRedeem returns; any thrown error becomes an
 * ErrorMessage made of the generic error string and the error's message.
 */
package redeem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.OffersRemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import com.raldalix.data.models.SummerOffer
import errors.ErrorMessage
import kotlinx.coroutines.launch

// Enters the user in an offer's weekly raffle with their Instagram name
class RedeemViewModel(
    private val offerDataSource: OffersRemoteRepository,
    private val authenticationDataSource: UserSession,
    private val stringsRepository: StringResourceProvider,
) : BaseViewModel() {
    /**
     * Set by the dialog before the layout is bound, and passed to saveRedeem as it stands, even
     * when null.
     */
    var offer: SummerOffer? = null
    val success = MutableLiveData(false)

    fun redeem(instagram: String) {
        viewModelScope.launch {
            isLoading.value = true
            try {
                offerDataSource.saveRedeem(offer, authenticationDataSource.getCurrentUser(), instagram)
                success.value = true
            } catch (err: Throwable) {
                error.value = ErrorMessage(stringsRepository.error, err.message)
            }
            isLoading.value = false
        }
    }
}
