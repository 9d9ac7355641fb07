/*
 * Holds a redemption that links an offer and a user. It is filled from a plain map or a Parse
 * object, and its non-null fields are exported back to a map for storage.
 */
package com.raldalix.data.models

import com.parse.ParseObject
import java.util.Date

data class SummerOfferRedeem(
    var offer: SummerOffer? = null,
    var user: User? = null,
    var raffleInstagram: String? = null,
    var createdAt: Date? = null,
    override var id: String? = null,
    override val className: String = "SummerOfferRedeem"
): ParseStorable() {
    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        raffleInstagram = map["raffleInstagram"] as? String
        createdAt = map["createdAt"] as? Date
        // A nested user entry must be a map, which User.createFromMap parses; a value of any other
        // type leaves user null.
        user = (map["user"]?.let { it as? Map<String, Any> })?.let { User()
                .apply { createFromMap(it) } }
        offer = (map["offer"]?.let { it as? Map<String, Any> })?.let {
            SummerOffer().apply { createFromMap(it) }
        }
    }

    /**
     * Only non-null fields are written, so an unset field is absent from the map rather than
     * mapped to null. User and offer go in as objects, not maps.
     */
    override fun getValues(): Map<String, Any> {
        val map = HashMap<String, Any>()
        id?.let{ map["objectId"] = it }
        user?.let {
            map["user"] = it
        }
        offer?.let {
            map["offer"] = it
        }
        raffleInstagram?.let {
            map["raffleInstagram"] = it
        }
        createdAt?.let {
            map["createdAt"] = it
        }
        return map
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    suspend fun request() : List<SummerOfferRedeem> {
        return SummerOfferRedeem().request(SummerOfferRedeem::class.java, HashMap<String, Any>(), null)
    }

    override fun createFromParseObject(parseObject: ParseObject): SummerOfferRedeem {
        // Only the object id is copied; every other field keeps its current value.
        id = parseObject.objectId
        return this
    }
}
