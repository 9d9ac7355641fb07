/*
 * Loads offer data (brands, locations, config, offers, summer offers, external offers, sponsors,
 * redeems) through modelDataSources queries that take a filter map and a list of related fields,
 * then sorts and date-filters the results. getSummerOffer passes its filtered list to
 * populateWithStatus, which calls getRedeems for the user and sets each offer's status from the
 * matching redeems. The HTTP methods need a session token, build a URL with urlBuilder plus an
 * offer query parameter, run the call inside safeApiCall and rethrow any error it reports.
 * saveRedeem creates a new redeem record and saves it.
 */
package app.data

import app.core.ApiUrlBuilder
import app.date.addDays
import app.date.addMinutes
import datetime.endOfDay
import datetime.startOfDay
import app.network.BaseRepository
import app.storage.UserStorage
import app.sync.ApiEndpoint
import app.sync.ApiService
import com.raldalix.data.models.Offer
import com.raldalix.data.models.OfferBrand
import com.raldalix.data.models.OfferItemStatus
import com.raldalix.data.models.OfferLocation
import com.raldalix.data.models.SummerOffer
import com.raldalix.data.models.SummerOfferConfig
import com.raldalix.data.models.SummerOfferExternal
import com.raldalix.data.models.SummerOfferRedeem
import com.raldalix.data.models.SummerOfferSponsor
import com.raldalix.data.models.User
import com.raldalix.data.models.UserClaimed
import java.util.Date

class OffersRemoteRepository(
    private val openApi: ApiService,
    private val authenticationDataSource: UserSession,
    private val userStorage: UserStorage,
    private val modelDataSources: ModelDataSources,
    private val stringsRepository: StringResourceProvider,
) : BaseRepository() {
    /**
     * Lazy with SYNCHRONIZED, so the builder is created once, on first use by one of the HTTP
     * methods, even if several coroutines reach it at once.
     */
    private val urlBuilder: ApiUrlBuilder by lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinLazyProvider(this, null, null))
    /**
     * Changes status on the items in place and returns the same list. An item that is not
     * claimDisabled is first reset to redeemable, and only a matching redeem can change it to
     * used, so once it is used no later redeem turns it back.
     */
    private suspend fun List<SummerOffer>.populateWithStatus(
        user: User?,
    ): List<SummerOffer> {
        // default: claimable
        forEach { item ->
            if (item.status == OfferItemStatus.claimDisabled) {
                // claim disabled offers keep their status
                return@forEach
            }
            item.status = OfferItemStatus.redeemable
            // getRedeems is called again for every item that is not claimDisabled, so a list of N
            // such offers makes N identical redeem requests.
            getRedeems(user).forEach f2@{ redeem ->
                if (redeem.offer?.objectId == item.objectId) {
                    // Only non-weekly offers get this grace window: while createdAt after
                    // addMinutes(15) is still at or after now, the item stays redeemable. A null
                    // createdAt gives 0L, so the check fails and the code goes on to the day test.
                    if (item.weeklyRaffle != true && item.weeklyFreebie != true &&
                        (redeem.createdAt?.addMinutes(15)?.time ?: 0L) >= Date().time
                    ) {
                        // redeemed within the last 15 minutes: leave as redeemable
                        return@f2
                    }
                    // For weekly raffles and freebies, any matching redeem marks the offer used,
                    // whatever day it was made.
                    if (item.weeklyRaffle == true || item.weeklyFreebie == true) {
                        // its been redeemed - change status
                        item.status = OfferItemStatus.used
                        return@f2
                    }
                    // A missing createdAt is replaced with Date().addDays(-2) before the day-range
                    // test below.
                    val redeemedAt = redeem.createdAt ?: Date().addDays(-2)
                    // Both bounds are strict. A redeem made earlier today and more than 15 minutes
                    // ago marks the offer used. One made yesterday leaves it redeemable.
                    if (redeemedAt.time > Date().startOfDay().time &&
                        redeemedAt.time < Date().endOfDay().time
                    ) {
                        // its been redeemed - change status
                        item.status = OfferItemStatus.used
                    }
                }
            }
        }
        return this
    }

    /**
     * sortedWith is stable, so the second sort, BrandTopComparator, is the main order, and
     * BrandOrderComparator only breaks its ties.
     */
    suspend fun getBrands(): List<OfferBrand> {
        return modelDataSources.offerBrand.request(
            modelDataSources.offerBrand.javaClass,
            mapOf(
                "active" to true
            ),
            null
        )
            .sortedWith(BrandOrderComparator())
            .sortedWith(BrandTopComparator())
    }

    /**
     * first() throws NoSuchElementException if the request returns no config record.
     */
    suspend fun getConfig(): SummerOfferConfig {
        return modelDataSources.offerConfig.request(
            modelDataSources.offerConfig.javaClass,
            null,
            null
        ).first()
    }

    suspend fun getLocations(): List<OfferLocation> {
        return modelDataSources.offerLocation.request(
            modelDataSources.offerLocation.javaClass,
            mapOf("active" to true),
            null
        )
            .sortedWith(LocationOrderComparator())
            .sortedWith(LocationTopComparator())
    }

    /**
     * Stable double sort: OfferOrderComparator decides the order, and OfferExpiryComparator
     * settles ties.
     */
    suspend fun getOffers(): List<Offer> {
        return modelDataSources.offer.request(
            modelDataSources.offer.javaClass,
            hashMapOf(
                "isStillValid" to false,
                "isUpcoming" to false,
                "showInSummer" to true
            ),
            listOf("brand", "location")
        )
            .sortedWith(OfferExpiryComparator())
            .sortedWith(OfferOrderComparator())
            .filter {
                // A null expiryDate becomes now, and now > now is false, so offers without an
                // expiry date are dropped along with expired ones.
                val now = Date().time
                (it.expiryDate?.time ?: now) > now
            }
    }

    suspend fun getRedeem(
        user: User?, offer: SummerOffer?
    ): SummerOfferRedeem? {
        // Returns the newest redeem, or null if there are none. A redeem without createdAt is
        // ranked as now, so it beats every earlier timestamp.
        return modelDataSources.offerRedeem.request(
            modelDataSources.offerRedeem.javaClass,
            hashMapOf(
                "user" to user, "offer" to offer
            ),
            null
        ).maxByOrNull { it.createdAt ?: Date() }
    }

    suspend fun getRedeems(
        user: User?
    ): List<SummerOfferRedeem> {
        return modelDataSources.offerRedeem.request(
            modelDataSources.offerRedeem.javaClass,
            mapOf("user" to user),
            null
        )
    }

    /**
     * Passes emptyList() as the related-field list, where the other queries pass null or field
     * names.
     */
    suspend fun getSponsors(offer: SummerOffer): List<SummerOfferSponsor> {
        return modelDataSources.summerOfferSponsor.request(
            modelDataSources.summerOfferSponsor.javaClass,
            mapOf(
                "offer" to offer
            ),
            emptyList()
        ).toList()
    }

    suspend fun getSummerOffer(
        event: Boolean,
        weeklyFreebie: Boolean,
        weeklyRaffle: Boolean,
        freshersFreebies: Boolean,
        user: User?,
    ): List<SummerOffer> {
        // The four flags are sent as exact-match filters, so false asks for records where that
        // flag is false and does not mean "any".
        return modelDataSources.summerOffer.request(
            modelDataSources.summerOffer.javaClass,
            hashMapOf(
                "active" to true,
                "event" to event,
                "weeklyFreebie" to weeklyFreebie,
                "weeklyRaffle" to weeklyRaffle,
                "freshersFreebies" to freshersFreebies
            ),
            listOf("brand", "location")
        ).toList()
            .sortedWith(SummerOfferOrderComparator())
            .filter {
                // Both bounds are strict, and a null bound becomes now, so an offer with no
                // availableFrom or no availableTo never passes. Statuses are filled in only for
                // the offers that survive this filter.
                val now = Date().time
                (it.availableTo?.time ?: now) > now &&
                    (it.availableFrom?.time ?: now) < now
            }
            .populateWithStatus(user)
    }

    suspend fun getSummerOfferExternal(
        freshers: Boolean
    ): List<SummerOfferExternal> {
        return modelDataSources.summerOfferExternal.request(
            modelDataSources.summerOfferExternal.javaClass,
            hashMapOf(
                "active" to true,
                "freshers" to freshers
            ),
            null
        )
            .sortedWith(SummerOfferExternalOrderComparator())
            .filter {
                val now = Date().time
                (it.availableTo?.time ?: now) > now &&
                    (it.availableFrom?.time ?: now) < now
            }
            .map {
                // Changes each returned record, setting its call-to-action text to the buy-ticket
                // string.
                it.actionCta = stringsRepository.buyTicket
                it
            }
    }

    suspend fun offerLimit(offer: SummerOffer): Boolean {
        // Returns false with no request when there is no session token. It also returns false when
        // the response carries no data, and throws only when safeApiCall reports an error.
        val token = authenticationDataSource.getSessionToken() ?: return false
        val headers = mapOf(
            "session-token" to token
        )
        var url = urlBuilder.buildUrl(ApiEndpoint.OFFER_LIMIT)
        url = "$url?offer=${offer.objectId}"
        val response = safeApiCall {
            openApi.getOfferLimitAsync(url, headers).await()
        }
        response.error?.let { throw it }
        return response.data?.data ?: false
    }

    suspend fun othersWhoClaimedFreshersFreebies(): List<UserClaimed>? {
        // Returns null when there is no token. The query uses the literal value freshers instead
        // of an objectId.
        val token = authenticationDataSource.getSessionToken() ?: return null
        val headers = mapOf(
            "session-token" to token
        )
        var url = urlBuilder.buildUrl(ApiEndpoint.OFFER_OTHER_WHO_CLAIMED)
        url = "$url?offer=freshers"
        val response = safeApiCall {
            openApi.getUsersClaimedAsync(url, headers).await()
        }
        response.error?.let { throw it }
        return response.data?.data
    }

    suspend fun othersWhoClaimedOffer(offer: SummerOffer): List<UserClaimed>? {
        val token = authenticationDataSource.getSessionToken() ?: return null
        val headers = mapOf(
            "session-token" to token
        )
        var url = urlBuilder.buildUrl(ApiEndpoint.OFFER_OTHER_WHO_CLAIMED)
        // objectId is added to the query string as it is, with no encoding.
        url = "$url?offer=${offer.objectId}"
        val response = safeApiCall {
            openApi.getUsersClaimedAsync(url, headers).await()
        }
        response.error?.let { throw it }
        return response.data?.data
    }

    suspend fun saveRedeem(
        offer: SummerOffer?, user: User?, raffleInstagram: String?
    ) {
        // user, offer and raffleInstagram may all be null and are stored as given. The result of
        // save() is not returned.
        SummerOfferRedeem().apply {
            this.user = user
            this.offer = offer
            this.raffleInstagram = raffleInstagram
        }.save()
    }
}
