/*
 * Models a Parse "SummerOfferBrand" record as a Selectable whose text is the record's title.
 * createFromMap fills the id, text, top, active and order fields. getValues returns only the id
 * and title. createFromParseObject sets only the id.
 */
package com.raldalix.data.models

import com.parse.ParseObject

data class OfferBrand(
    override var text: String? = null,
    override var id: String? = null,
    var top: Boolean? = null,
    var order: Int? = null,
    var active: Boolean? = null,
    override val className: String = "SummerOfferBrand"
): ParseStorable(), Selectable {
    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        text = map["title"] as? String
        top = map["top"] as? Boolean
        active = map["active"] as? Boolean
        order = map["order"] as? Int
    }

    /**
     * The top, order and active fields are never included here.
     */
    override fun getValues(): Map<String, Any>
        {
            return HashMap<String, Any>().let {
                id?.let { id ->
                    it["objectId"] = id
                }
                text?.let { text ->
                    it["title"] = text
                }
                it
            }
        }

    /**
     * Passes a fresh instance, an empty map and null to the inherited request.
     */
    suspend fun request(): List<OfferBrand>{
        return OfferBrand().request(
            OfferBrand::class.java,
            HashMap(),
            null
        )
    }

    override fun createFromParseObject(parseObject: ParseObject): OfferBrand {
        this.id = parseObject.objectId
        return this
    }
}
