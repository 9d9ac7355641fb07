/*
 * Models a Parse "Offers" record as an OfferItem. It loads in two ways: createFromMap reads a
 * field map and turns the photo and icon files into URLs, while createFromParseObject reads only
 * the id, outletName and subtitle. getValues writes back only the id, title and subtitle. The id
 * property is an alias for objectId.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject
import java.util.Date

data class Offer(
    override var objectId: String? = null,

    override var title: String? = null,

    override var subtitle: String? = null,

    override var imageUrl: String? = null,

    override var profileImageUrl: String? = null,

    override var actionCta: String? = null,

    override var status: OfferItemStatus? = null,

    override var parseObject: ParseObject? = null,

    var expiryDate: Date? = null,
    var active: Boolean? = null,
    var order: Int? = null,
    var outletName: String? = null,
    override val className: String = "Offers",
    override var imageDrawable: Int? = null
): ParseStorable(), OfferItem {

    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        // Title is read from the outletName key, so after a map load title and outletName hold the
        // same value.
        title = map["outletName"] as? String
        subtitle = map["subtitle"] as? String
        // A missing photo value or one that is not a ParseFile gives a null URL.
        imageUrl = (map["photo"] as? ParseFile)?.url
        profileImageUrl = (map["outletIcon"] as? ParseFile)?.url
        active = map["active"] as? Boolean
        order = map["order"] as? Int
        expiryDate = map["expiryDate"] as? Date
        outletName = map["outletName"] as? String
        parseObject = map["parseObject"] as? ParseObject
    }

    /**
     * Reads and writes objectId, so id and objectId never differ.
     */
    override var id: String?
        get() = objectId
        set(value) {
            objectId = value
        }

    override fun getValues(): Map<String, Any>
        {
            // Skips null fields and writes title back under outletName, the key createFromMap
            // reads it from.
            return HashMap<String, Any>().let {
                id?.let { id->
                    it["objectId"] = id
                }
                title?.let { title->
                    it["outletName"] = title
                }
                subtitle?.let { subtitle->
                    it["subtitle"] = subtitle
                }
                it
            }
        }

    /**
     * Calls the inherited request on a fresh Offer with an empty map and null, so this instance's
     * fields do not shape the call.
     */
    suspend fun request() : List<Offer>{
        return Offer().request(
            Offer::class.java,
            HashMap(),
            null
        )
    }

    /**
     * Changes and returns this instance, leaving every other field as it was.
     */
    override fun createFromParseObject(parseObject: ParseObject): Offer {
        objectId = parseObject.objectId
        title = parseObject.getString("outletName")
        subtitle = parseObject.getString("subtitle")
        return this
    }
}
