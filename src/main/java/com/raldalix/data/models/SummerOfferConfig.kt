/*
 * Holds the text, link lists and image URLs for several promotional screens, as read from the
 * Parse class named by className. Data comes in through createFromMap, which reads a fixed set of
 * keys from a field map and turns stored files into their URLs. The other ParseStorable overrides
 * carry only the object id, in both directions. request starts a fetch from a fresh default
 * instance through the inherited request method.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject

/**
 * As a data class, equals, hashCode and copy use every constructor property, including className,
 * which defaults to the Parse class name.
 */
data class SummerOfferConfig(
    override var id: String? = null,
    var summerOffersCellTitle: String? = null,
    var summerOffersCellSubtitle: String? = null,
    var summerOffersCta: String? = null,
    var summerOffersTitleText: String? = null,
    var summerOffersSubtitleText: String? = null,
    var summerOffersCoverImageUrl: String? = null,

    var offersQuickLinks: List<String>? = null,
    var eventsQuickLinks: List<String>? = null,
    var offersSplashBackground: String? = null,
    var offersSplashForeground: String? = null,
    var offersSplashCta: String? = null,

    var offerGiveawayTitle: String? = null,
    var offerGiveawaySubtitle: String? = null,
    var offerGiveawayCta: String? = null,
    var offerGiveawayUrl: String? = null,
    var offerGiveawayImage: String? = null,

    var eventGiveawayTitle: String? = null,
    var eventGiveawaySubtitle: String? = null,
    var eventGiveawayCta: String? = null,
    var eventGiveawayUrl: String? = null,
    var eventGiveawayImage: String? = null,
    var eventRaffleCta: String? = null,

    var eventOffersTitle: String? = null,
    var eventOffersSubtitle: String? = null,
    var eventOffersCta: String? = null,
    var eventOffersImage: String? = null,

    var eventPromosTitle: String? = null,
    var eventPromosSubtitle: String? = null,
    var eventPromosCta: String? = null,
    var eventPromosImage: String? = null,

    var freshersFreebiesTitle: String? = null,
    var freshersFreebiesSubtitle: String? = null,
    var freshersFreebiesImage: String? = null,
    var freshersFreebiesCta: String? = null,

    var freshersStandsTitle: String? = null,
    var freshersStandsSubtitle: String? = null,
    var freshersStandsImage: String? = null,
    var freshersStandsCta: String? = null,

    var tapChallengeTitle: String? = null,
    var tapChallengeSubtitle: String? = null,
    var tapChallengeImage: String? = null,
    var tapChallengeCta: String? = null,

    override val className: String = "SummerConfig"
) : ParseStorable() {

    // Every field is reassigned on each call, so a key that is missing, or holds a value of
    // another type, resets that field to null instead of keeping its earlier value.
    override fun createFromMap(map: Map<String, Any?>) {
        // The id comes from the map's "objectId" entry, the same key getValues writes back.
        id = map["objectId"] as? String
        summerOffersCellTitle = map["summerOffersCellTitle"] as? String
        summerOffersCellSubtitle = map["summerOffersCellSubtitle"] as? String
        summerOffersCta = map["summerOffersCta"] as? String
        summerOffersTitleText = map["summerOffersTitleText"] as? String
        summerOffersSubtitleText = map["summerOffersSubtitleText"] as? String
        // Image keys must hold a ParseFile, and only its url is kept; a plain String stored under
        // this key yields null.
        summerOffersCoverImageUrl = (map["summerOffersCoverImageUrl"] as? ParseFile)?.url

        // The safe cast checks only that the value is a List, since element types are erased at
        // runtime, so the elements are typed as String without being checked here.
        offersQuickLinks = map["offersQuickLinks"] as? List<String>
        eventsQuickLinks = map["eventsQuickLinks"] as? List<String>
        offersSplashBackground = (map["offersSplashBackground"] as? ParseFile)?.url
        offersSplashForeground = (map["offersSplashForeground"] as? ParseFile)?.url
        offersSplashCta = map["offersSplashCta"] as? String

        offerGiveawayTitle = map["offerGiveawayTitle"] as? String
        offerGiveawaySubtitle = map["offerGiveawaySubtitle"] as? String
        offerGiveawayCta = map["offerGiveawayCta"] as? String
        offerGiveawayUrl = map["offerGiveawayUrl"] as? String
        offerGiveawayImage = (map["offerGiveawayImage"] as? ParseFile)?.url

        eventGiveawayTitle = map["eventGiveawayTitle"] as? String
        eventGiveawaySubtitle = map["eventGiveawaySubtitle"] as? String
        eventGiveawayCta = map["eventGiveawayCta"] as? String
        eventGiveawayUrl = map["eventGiveawayUrl"] as? String
        eventGiveawayImage = (map["eventGiveawayImage"] as? ParseFile)?.url
        eventRaffleCta = map["eventRaffleCta"] as? String

        eventOffersTitle = map["eventOffersTitle"] as? String
        eventOffersSubtitle = map["eventOffersSubtitle"] as? String
        eventOffersCta = map["eventOffersCta"] as? String
        eventOffersImage = (map["eventOffersImage"] as? ParseFile)?.url

        eventPromosTitle = map["eventPromosTitle"] as? String
        eventPromosSubtitle = map["eventPromosSubtitle"] as? String
        eventPromosCta = map["eventPromosCta"] as? String
        eventPromosImage = (map["eventPromosImage"] as? ParseFile)?.url

        freshersFreebiesTitle = map["freshersFreebiesTitle"] as? String
        freshersFreebiesSubtitle = map["freshersFreebiesSubtitle"] as? String
        freshersFreebiesImage = (map["freshersFreebiesImage"] as? ParseFile)?.url
        freshersFreebiesCta = map["freshersFreebiesCta"] as? String

        freshersStandsTitle = map["freshersStandsTitle"] as? String
        freshersStandsSubtitle = map["freshersStandsSubtitle"] as? String
        freshersStandsImage = (map["freshersStandsImage"] as? ParseFile)?.url
        freshersStandsCta = map["freshersStandsCta"] as? String

        tapChallengeTitle = map["tapChallengeTitle"] as? String
        tapChallengeSubtitle = map["tapChallengeSubtitle"] as? String
        tapChallengeCta = map["tapChallengeCta"] as? String
        tapChallengeImage = (map["tapChallengeImage"] as? ParseFile)?.url
    }

    // Only the object id is copied, and the same instance is returned, so the content fields keep
    // whatever createFromMap or the constructor set.
    override fun createFromParseObject(parseObject: ParseObject): ParseStorable = this.apply { id = parseObject.objectId }

    // The result holds at most one entry: "objectId" when id is set, and otherwise it is empty; no
    // content field is written.
    override fun getValues(): Map<String, Any?> = HashMap<String, Any?>().apply {
        id?.let { put("objectId", it) }
    }

    // The inherited request is called on a new default instance rather than on this one, passing
    // the class, an empty map, null and false, so the receiver's fields play no part in the call.
    @Throws(IllegalAccessException::class, InstantiationException::class)
    suspend fun request() = SummerOfferConfig().request(
        SummerOfferConfig::class.java, hashMapOf<String, Any?>(), null, false
    )
}
