/*
 * Loads a list of external summer offers through the repository and exposes it, a loading flag and
 * any error as LiveData. Selecting an offer publishes its link. Nothing is fetched at
 * construction, so callers must invoke start to trigger the load.
 */
package app.lanronia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.OffersRemoteRepository
import app.data.StringResourceProvider
import errors.ErrorMessage
import app.navigation.Navigator
import app.selection.OfferSelectListener
import com.raldalix.data.models.OfferItem
import com.raldalix.data.models.SummerOfferExternal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class PromoCodesViewModel(private val dispatchers: CoroutineDispatcher,private val offerDataSource: OffersRemoteRepository,
                          private val stringsDataSource: StringResourceProvider): Navigator(),
    OfferSelectListener {
    val offers: MutableLiveData<OfferItem> = MutableLiveData()
    val offersList: MutableLiveData<List<OfferItem>> = MutableLiveData(emptyList())
    val linkData = MutableLiveData<String>()

    override fun onOfferSelected(item: OfferItem) {
        // Only SummerOfferExternal items carry a link. For any other item the function returns
        // early and linkData keeps its previous value.
        linkData.value = (item as? SummerOfferExternal)?.link ?: return
    }

    fun start() {
        loadPromos()
    }

    private fun loadPromos() {
        viewModelScope.launch(dispatchers) {
            isLoading.value = true
            try {
                // Requests the non-freshers list. On failure offersList keeps its previous value,
                // which starts as an empty list.
                offersList.value = offerDataSource.getSummerOfferExternal(
                    freshers = false
                )
            } catch (e: Throwable) {
                error.value = ErrorMessage(stringsDataSource.error, e.localizedMessage)
            }
            isLoading.value = false
        }
    }
}
