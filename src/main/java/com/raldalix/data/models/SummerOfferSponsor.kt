/*
 * Holds a sponsor entry for a summer offer, filled from a map or a Parse object, with its non-null
 * fields exported back to a map.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject

 data class SummerOfferSponsor(
     var offer: SummerOffer? = null,
     var sponsorUrl: String? = null,
     override var id: String? = null,
     override val className: String = "SummerOfferSponsor"
): ParseStorable() {
    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        // The sponsor value must be a ParseFile, and only its url is kept; any other type yields
        // null.
        sponsorUrl = (map["sponsor"] as? ParseFile)?.url
        offer = (map["offer"]?.let { it as? Map<String, Any> })?.let { SummerOffer()
                .apply { createFromMap(it) }
        }

    }

    override fun getValues(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // sponsorUrl is not written back, so the map holds at most objectId and offer.
        id?.let{ map["objectId"] = it }
        offer?.let {
            map["offer"] = it
        }
        return map
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    suspend fun request() : List<SummerOfferSponsor> {
        return SummerOfferSponsor().request(SummerOfferSponsor::class.java, HashMap<String, Any>(), null)
    }

    override fun createFromParseObject(parseObject: ParseObject): SummerOfferSponsor {
        id = parseObject.objectId
        return this
    }
}
