/*
 * Models an external summer offer used as an OfferItem, filled either from a string-keyed map or
 * from a ParseObject. createFromMap reads the full field set, taking image URLs from ParseFile
 * values, while createFromParseObject copies only objectId, title, subtitle and link. getValues
 * writes back just id, title and subtitle.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject
import java.util.Date

data class SummerOfferExternal(override var objectId: String? = null,
                               override var title: String? = null,
                               override var subtitle: String? = null,
                               override var imageUrl: String? = null,
                               override var profileImageUrl: String? = null,
                               override var actionCta: String? = null,
                               override var status: OfferItemStatus? = null,
                               override var parseObject: ParseObject? = null,
                               override var imageDrawable: Int? = null,

                               var link: String? = null,
                               var shortDescription: String? = null,
                               var availableTo: Date? = null,
                               var availableFrom: Date? = null,
                               var active: Boolean? = null,
                               var order: Int? = null,
                               var outletName: String? = null,
                               override val className: String = "SummerOfferExternal") : ParseStorable(), OfferItem {

    /**
     * id is an alias for objectId, so assigning id in createFromMap sets objectId as well.
     */
    override var id: String?
        get() = objectId
        set(value) { objectId = value }

    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        title = map["title"] as? String
        subtitle = map["subtitle"] as? String
        link = map["link"] as? String
        // Image fields take the URL of a ParseFile; a plain string stored under photo or
        // outletIcon fails the cast and leaves the field null.
        imageUrl = (map["photo"] as? ParseFile)?.url
        profileImageUrl = (map["outletIcon"] as? ParseFile)?.url
        // shortDescription is also read as a ParseFile URL, not as text.
        shortDescription = (map["shortDescription"] as? ParseFile)?.url
        availableTo = map["availableTo"] as? Date
        availableFrom = map["availableFrom"] as? Date
        active = map["active"] as? Boolean
        // Only a value stored as Int is picked up here; a Long or Double under order gives null.
        order = map["order"] as? Int
        outletName = map["outletName"] as? String
        parseObject = map["parseObject"] as? ParseObject
    }

    /**
     * Only non-null id, title and subtitle reach the map; every other field, such as link, dates
     * and order, is left out.
     */
    override fun getValues(): Map<String, Any> {
        val map = HashMap<String,Any>()
        id?.let {map["objectId"] = it}
        title?.let {map["title"] = it}
        subtitle?.let {map["subtitle"] = it}
        return map
    }

    /**
     * Builds a fresh empty instance and calls the inherited request with an empty HashMap and
     * null, so the receiver's own field values play no part in the query.
     */
    suspend fun request(): List<SummerOfferExternal>? {
        return SummerOfferExternal().request(SummerOfferExternal::class.java,HashMap(), null)
    }

    /**
     * Mutates and returns this same instance; fields other than objectId, title, subtitle and link
     * keep their previous values, and the given parseObject is not stored.
     */
    override fun createFromParseObject(parseObject: ParseObject): SummerOfferExternal {
        objectId = parseObject.objectId
        title = parseObject.getString("title")
        subtitle = parseObject.getString("subtitle")
        link = parseObject.getString("link")
        return this
    }
}
