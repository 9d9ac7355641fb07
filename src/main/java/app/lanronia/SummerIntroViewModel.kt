/*
 * Fetches the summer offer config once start is called and copies its splash background,
 * foreground and call-to-action values into LiveData for the view. A failed fetch is reported
 * through error instead.
 */
package app.lanronia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.OffersRemoteRepository
import app.data.StringResourceProvider
import errors.ErrorMessage
import app.navigation.Navigator
import com.raldalix.data.models.SummerOfferConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class SummerIntroViewModel(private val dispatchers: CoroutineDispatcher,private val offerDataSource: OffersRemoteRepository,
                           private val stringsDataSource: StringResourceProvider): Navigator() {
    val splashBackground: MutableLiveData<String?> = MutableLiveData()
    val splashForeground: MutableLiveData<String?> = MutableLiveData()
    val splashCta: MutableLiveData<String?> = MutableLiveData()
    /**
     * Set only after a successful fetch; reading it before then, or after a failure, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: SummerOfferConfig

    fun start() {
        viewModelScope.launch(dispatchers) {
            loadConfig()
        }
    }

    /**
     * Any exception from getConfig is caught here, so the launched coroutine does not fail and the
     * splash values stay unchanged.
     */
    private suspend fun loadConfig() {
        try {
            config = offerDataSource.getConfig()
            splashBackground.value = config.offersSplashBackground
            splashForeground.value = config.offersSplashForeground
            splashCta.value = config.offersSplashCta
        } catch (e: Throwable) {
            error.value = ErrorMessage(stringsDataSource.error, e.localizedMessage)
        }
    }
}
