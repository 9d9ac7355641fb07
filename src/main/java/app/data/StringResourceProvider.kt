/*
 * Exposes the app's string resources as read-only properties, and each getter calls
 * Context.getString every time it is read. Nothing is cached, so each value comes from the held
 * Context's resources at the moment of access. Every referenced R.string key must exist for the
 * class to compile.
 */
package app.data

import android.content.Context
import com.raldalix.freehour.R

/**
 * The Context is kept for the provider's whole life and is the only source of every string below.
 */
class StringResourceProvider(private val context: Context) {

    val chooseYearErrorMessage: String
        get() = context.getString(R.string.choose_a_year_error_message)

    /**
     * Reads the generic key choose_course_generic_error, not a key named after this property.
     */
    val chooseCourseErrorMessage: String
        get() = context.getString(R.string.choose_course_generic_error)

    val offerClaimDisabled: String
        get() = context.getString(R.string.offer_claim_disabled)

    val offerCannotBeClaimedToday: String
        get() = context.getString(R.string.offer_cannot_be_claimed_today)

    val moreLocations: String
        get() = context.getString(R.string.more_locations)

    val searchLocation: String
        get() = context.getString(R.string.search_location)

    val mostPopularLocations: String
        get() = context.getString(R.string.most_popular_locations)

    val raffleClaimDisabled: String
        get() = context.getString(R.string.raffle_claim_disabled)

    val raffleCannotBeEnteredToday: String
        get() = context.getString(R.string.raffle_cannot_be_entered_today)

    val raffleSubmitted: String
        get() = context.getString(R.string.raffle_submitted)

    val savingsAndOffersSubtitle: String
        get() = context.getString(R.string.savings_and_offers_subtitle)

    /**
     * Backed by please_make_sure_you_are_connected, so search for that key when changing this
     * message.
     */
    val connectionErrorMessage: String
        get() = context.getString(R.string.please_make_sure_you_are_connected)

    val moreBrands: String
        get() = context.getString(R.string.more_brands)

    val mostPopularBrands: String
        get() = context.getString(R.string.most_popular_brands)

    val searchBrand: String
        get() = context.getString(R.string.search_brand)

    /**
     * Backed by claim_offer_now_fifteen_mins; the property adds a Text suffix that the key lacks.
     */
    val claimOfferNowFifteenMinsText: String
        get() = context.getString(R.string.claim_offer_now_fifteen_mins)

    val error: String
        get() = context.getString(R.string.error)

    val promoCodesTitle: String
        get() = context.getString(R.string.promo_codes_title)

    val promoCodesSubtitle: String
        get() = context.getString(R.string.promo_codes_subtitle)

    /**
     * chooseCourse and chooseYear read choose_a_course and choose_a_year, which are separate from
     * the error-message keys above.
     */
    val chooseCourse: String
        get() = context.getString(R.string.choose_a_course)

    val chooseYear: String
        get() = context.getString(R.string.choose_a_year)

    val stipendCountdown: String
        get() = context.getString(R.string.stipend_countdown)

    val online: String
        get() = context.getString(R.string.online)

    val buyTicket: String
        get() = context.getString(R.string.buy_ticket)

    val ticketRaffleSubtitle: String
        get() = context.getString(R.string.ticket_raffle_subtitle)

    val ticketRaffleTitle: String
        get() = context.getString(R.string.ticket_raffle_title)

    val enterRaffle: String
        get() = context.getString(R.string.enter_raffle)

    /**
     * Reads this_freebie_has_been_redeemed.
     */
    val freebieRedeemedMessage: String
        get() = context.getString(R.string.this_freebie_has_been_redeemed)

    val jobFinder: String
        get() = context.getString(R.string.job_finder)

    val jobFinderSubtitle: String
        get() = context.getString(R.string.job_finder_subtitle)

    val notAuthorized: String
        get() = context.getString(R.string.not_authorized)

    val savingsAndOffers: String
        get() = context.getString(R.string.savings_and_offers)

    /**
     * Reads stipend_countdown_subtitle, the subtitle that goes with stipendCountdown above.
     */
    val stipendCountdownSubtitle: String
        get() = context.getString(R.string.stipend_countdown_subtitle)
}
