/*
 * Loads offers once and filters them in memory by the chosen brand, location and weekday. start
 * fetches brand and location groups only for the filters that are enabled, then fetches the offer
 * list, whose kind follows the same two flags. selectDay and onSelectableSelected only refilter
 * the loaded list, publishing the result in offers and the current choices in heading and
 * subtitle. Tapping an offer passes it to secondaryViewModel and navigates to the offer detail.
 * Both flags are read inside start.
 */
package app.lanronia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.OffersRemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import app.data.groupBrandsByTop
import app.data.groupLocationsByTop
import app.navigation.Navigator
import app.offers.NavDirections
import app.selectable.SelectableListener
import app.selection.OfferSelectListener
import banner.BannerViewModel
import com.raldalix.data.models.OfferBrand
import com.raldalix.data.models.OfferItem
import com.raldalix.data.models.OfferLocation
import com.raldalix.data.models.Selectable
import com.raldalix.data.models.SelectableGroup
import com.raldalix.data.models.SummerOffer
import com.raldalix.data.models.filtered
import errors.ErrorMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.Calendar

// The summer (or event, or freshers) offers, filtered by brand, location and weekday
class CareersFilterViewModel(
    private val dispatchers: CoroutineDispatcher,
    private val offerDataSource: OffersRemoteRepository,
    private val authenticationDataSource: UserSession,
    private val stringsDataSource: StringResourceProvider,
) : Navigator(), SelectableListener, OfferSelectListener {

    var brandsEnabled = true
    var isLocationsEnabled = true
    var secondaryViewModel: BannerViewModel? = null
    var offerState: OfferSelectionViewModel? = null

    val selectedOffer = MutableLiveData<OfferItem?>()
    val brands = MutableLiveData<List<SelectableGroup>>(emptyList())
    val locations = MutableLiveData<List<SelectableGroup>>(emptyList())
    /**
     * Starts at today's weekday, taken from Calendar's DAY_OF_WEEK, where Sunday is 1 and Saturday
     * is 7.
     */
    val selectedDay = MutableLiveData(Weekday.fromNumber(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)))
    val heading = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val offers = MutableLiveData<List<OfferItem>>(emptyList())

    private var allOffers = listOf<SummerOffer>()
    private var selectedBrand: Selectable? = null
    private var selectedLocation: Selectable? = null

    fun start() {
        // Heading and subtitle are set before the load, showing the placeholders while nothing is
        // chosen.
        showFilters()
        viewModelScope.launch(dispatchers) {
            isLoading.value = true
            try {
                // event offers come without the brand filter, freshers freebies without either filter
                val isEvents = !brandsEnabled && isLocationsEnabled
                val isFreshers = !brandsEnabled && !isLocationsEnabled
                if (brandsEnabled) brands.value = offerDataSource.getBrands().groupBrandsByTop(stringsDataSource)
                if (isLocationsEnabled) locations.value = offerDataSource.getLocations().groupLocationsByTop(stringsDataSource)
                allOffers = offerDataSource.getSummerOffer(isEvents, false, false, isFreshers, authenticationDataSource.getCurrentUser())
                filterOffers()
            } catch (t: Throwable) {
                // On any failure the error is published and offers keeps its previous value;
                // isLoading is still cleared below.
                error.value = ErrorMessage(stringsDataSource.error, t.localizedMessage)
            }
            isLoading.value = false
        }
    }

    fun selectDay(day: Weekday) {
        selectedDay.value = day
        filterOffers()
    }

    /**
     * A null selectable, or one of another kind, is ignored without refiltering. A new brand or
     * location replaces the earlier one.
     */
    override fun onSelectableSelected(selectable: Selectable?) {
        when (selectable) {
            is OfferBrand -> selectedBrand = selectable
            is OfferLocation -> selectedLocation = selectable
            else -> return
        }
        showFilters()
        filterOffers()
    }

    override fun onSelectableClicked(selectable: Selectable?) = onSelectableSelected(selectable)

    override fun onOfferSelected(item: OfferItem) {
        // Without a secondary view model the navigation still happens.
        secondaryViewModel?.select(item)
        navigate(NavDirections.toOfferDetail())
    }

    private fun showFilters() {
        heading.value = selectedBrand?.text ?: stringsDataSource.searchBrand
        subtitle.value = selectedLocation?.text ?: stringsDataSource.searchLocation
    }

    // The chosen brand's and location's offers that run on the chosen weekday, taken as its date in the coming week;
    // filtered() marks another day's offers not claimable today, so it is given copies, not the loaded offers
    private fun filterOffers() {
        // The weekday becomes the next date with that weekday, counting today. For example, with
        // today Wednesday (4) and a dayNumber of 2, (2 - 4 + 7) % 7 gives 5 days ahead, and the
        // same weekday gives 0. A null day leaves date null.
        val date = selectedDay.value?.let { day ->
            Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, (day.dayNumber - get(Calendar.DAY_OF_WEEK) + 7) % 7) }.time
        }
        offers.value = allOffers.map { it.copy() }.filtered(date, selectedLocation as? OfferLocation, selectedBrand as? OfferBrand)
    }
}
