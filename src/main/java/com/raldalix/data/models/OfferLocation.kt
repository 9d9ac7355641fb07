/*
 * Converts a Parse record of class "SummerOfferLocation" to and from a key–value map, and offers a
 * suspend request that fetches such records through the inherited request call. createFromMap
 * reads five keys, but getValues writes back only objectId and title.
 */
package com.raldalix.data.models

import com.parse.ParseObject

data class OfferLocation(
    override var text: String? = null,
    override var id: String? = null,
    var top: Boolean? = null,
    var order: Int? = null,
    var active: Boolean? = null,
    override val className: String = "SummerOfferLocation"): ParseStorable(), Selectable
{
    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        text = map["title"] as? String
        top = map["top"] as? Boolean
        active = map["active"] as? Boolean
        // The safe cast leaves order null when the map holds any number type other than Int, such
        // as Long.
        order = map["order"] as? Int
    }

    override fun getValues(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        id?.let {
            map["objectId"] = it
        }

        text?.let {
            map["title"] = it
        }

        return map
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    suspend fun request() = OfferLocation().request(OfferLocation::class.java, hashMapOf(), null)

    // Sets only id from the ParseObject and returns this same instance, so the other fields keep
    // their earlier values.
    override fun createFromParseObject(parseObject: ParseObject): OfferLocation {
        id = parseObject.objectId
        return this
    }
}
