/*
 * Holds one offer record stored through Parse and converts it to and from key/value form.
 * createFromMap fills every field from a map, turning file entries into URLs and nested maps into
 * brand and location objects. createFromParseObject fills only the id, title, subtitle and links
 * from a ParseObject. getValues writes back just the id, title and subtitle. The id property and
 * objectId share one backing value, so either can be used before calling getValues.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject
import java.util.Date

/**
 * Every field defaults to null, so an empty instance can be made first and filled afterwards by
 * either loader; className is fixed to "SummerOffer" unless passed in.
 */
data class SummerOffer (override var objectId: String? = null,
                        override var title: String? = null,
                        override var subtitle: String? = null,
                        override var imageUrl: String? = null,
                        override var profileImageUrl: String? = null,
                        override var actionCta: String? = null,
                        override var status: OfferItemStatus? = null,
                        override var parseObject: ParseObject? = null,
                        override var imageDrawable: Int? = null,
                        var links: List<String?>? = null,
                        var shortDescription: String? = null,
                        var availableTo: Date? = null,
                        var availableFrom: Date? = null,
                        var active: Boolean? = null,
                        var weekDays: List<String?>? = null,
                        var locations: List<String?>? = null,
                        var order: Int? = null,
                        var weeklyFreebie: Boolean? = null,
                        var weeklyRaffle: Boolean? = null,
                        var claimEnabled: Boolean? = null,
                        var outletName: String? = null,
                        var event: Boolean? = null,
                        var description: String? = null,
                        var availableTimesDescription: String? = null,
                        var raffleConfirmationDescription: String? = null,
                        var dayLimit: Int? = null,
                        var brand: OfferBrand? = null,
                        var location: OfferLocation? = null,
                        override val className: String = "SummerOffer"): ParseStorable(),OfferItem {
    // Only non-null values are put into the map, so an offer with title "Pool" and no subtitle
    // gives {objectId?, title="Pool"} with no subtitle key at all; every other field is left out
    // whatever its value.
    override fun getValues(): MutableMap<String, Any>
        {
            val mutableMap: MutableMap<String, Any> = hashMapOf()
            id?.let { mutableMap.put("objectId", it) }
            title?.let { mutableMap.put("title", it) }
            subtitle?.let { mutableMap.put("subtitle", it) }

            return mutableMap
        }

    // Reading or writing id goes straight to objectId, which is why getValues can read id to fill
    // the "objectId" key.
    override var id: String?
        get() = objectId
        set(value) {
            objectId = value
        }

    // Each key is read with a safe cast, so a missing key or a value of another type sets the
    // field to null instead of throwing, and earlier values are always overwritten.
    override fun createFromMap(map: Map<String, Any?>) {
        this.objectId = map.get("objectId")?.let { it as? String }
        this.title = map.get("title")?.let { it as? String }
        this.subtitle = map.get("subtitle")?.let { it as? String }
        this.links = map.get("links")?.let { it as? List<String?> }
        // The "photo" and "outletIcon" entries must be ParseFile objects; only their url is kept,
        // so a plain string under these keys gives null.
        this.imageUrl = (map.get("photo")?.let { it as? ParseFile })?.url
        this.profileImageUrl = (map.get("outletIcon")?.let { it as? ParseFile })?.url

        this.shortDescription = map.get("shortDescription")?.let { it as? String}
        this.availableTo = map.get("availableTo")?.let { it as? Date}
        this.availableFrom = map.get("availableFrom")?.let { it as? Date}
        this.active = map.get("active")?.let { it as? Boolean }
        // The map key is "weekdays" in lower case, unlike the property name.
        this.weekDays = map.get("weekdays")?.let { it as? List<String?>}
        this.locations = map.get("locations")?.let { it as? List<String?>}
        // A number boxed as another type, such as a Long, fails the Int cast and yields null;
        // dayLimit below behaves the same way.
        this.order = map.get("order")?.let { it as? Int }
        this.weeklyFreebie = map.get("weeklyFreebie")?.let { it as? Boolean }
        this.weeklyRaffle = map.get("weeklyRaffle")?.let { it as? Boolean }
        this.claimEnabled = map.get("claimEnabled")?.let { it as? Boolean }
        this.outletName = map.get("outletName")?.let { it as? String }
        this.event = map.get("event")?.let { it as? Boolean }
        this.description = map.get("description")?.let { it as? String }
        this.raffleConfirmationDescription = map.get("raffleConfirmationDescription")?.let { it as? String }
        this.availableTimesDescription = map.get("availableTimesDescription")?.let { it as? String }
        this.dayLimit = map.get("dayLimit")?.let { it as? Int }
        this.parseObject = map.get("parseObject")?.let { it as? ParseObject }

        // A nested map is turned into a new OfferBrand by its own createFromMap; the lambda's map
        // parameter hides the outer one.
        this.brand = (map.get("brand")?.let { it as? Map<String, Any> })?.let { map ->
            OfferBrand().also { it.createFromMap(map) }
        }

        this.location = (map.get("location")?.let { it as? Map<String, Any> })?.let { map ->
            OfferLocation().also { it.createFromMap(map) }
        }


        // Only an explicit false disables claiming; a missing value leaves the status alone
        if (claimEnabled == false) {
            status = OfferItemStatus.claimDisabled
        }
    }

    // Fields other than these four keep whatever values they had, and returning this lets the call
    // be chained on a new instance.
    override fun createFromParseObject(parseObject: ParseObject): SummerOffer {
        this.objectId = parseObject.objectId
        this.title = parseObject.getString("title")
        this.subtitle = parseObject.getString("subtitle")
        this.links = parseObject.getList<String?>("links")

        return this
    }



    // A fresh SummerOffer makes the call with an empty parameter map and null as the last
    // argument, so this instance's fields have no effect on the result.
    @Throws(IllegalAccessException::class, InstantiationException::class)
    suspend fun request(): List<SummerOffer> {
        return SummerOffer().request(SummerOffer::class.java, hashMapOf(), null)

    }

}
