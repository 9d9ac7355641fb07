/*
 * Models one campus hub menu entry and converts it between Parse data and plain maps.
 * createFromMap and createFromParseObject overwrite this instance's fields in place. getValues
 * builds the outgoing map from the non-null fields. request fetches every entry through the
 * inherited request and orders them by order.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject

data class CampusHubMenuItem(
    var objectId: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var image: String? = null,
    var type: CampusHubType = CampusHubType.link,
    var link: String? = null,
    var order: Int? = null,
    override val className: String = "CampusHubMenu",
): ParseStorable() {

    override var id: String?
        get() = objectId
        set(value) { objectId = value }

    override fun createFromMap(map: Map<String, Any?>) {
        objectId = map["objectId"] as? String
        this.title = map["title"] as? String
        this.subtitle = map["subtitle"] as? String
        this.link = map["link"] as? String
        this.order = map["order"] as? Int
        // A missing or non-string type falls back to link; any other string that names no
        // CampusHubType constant makes valueOf throw IllegalArgumentException.
        this.type = CampusHubType.valueOf(map["type"] as? String ?: "link")
        // Only the URL of a ParseFile is kept; any other value leaves image null.
        this.image = (map["image"] as? ParseFile)?.url
    }

    override fun getValues(): Map<String, Any>
        {
            val map: HashMap<String, Any> = HashMap()
            objectId?.let {
                map["objectId"] = it
            }
            title?.let {
                map["title"] = it
            }
            subtitle?.let {
                map["subtitle"] = it
            }
            image?.let {
                map["image"] = it
            }
            order?.let {
                map["order"] = it
            }
            link?.let {
                map["link"] = it
            }
            // type is never null, so it is always written, as the constant name that valueOf reads
            // back.
            map["type"] = type.name
            return map
        }

    suspend fun request(): List<CampusHubMenuItem> {
        val item = CampusHubMenuItem()
        val items = item.request(CampusHubMenuItem::class.java, null, null)
        // sortedBy puts entries with null order first and keeps ties in fetched order.
        return items.sortedBy {
            it.order
        }
    }

    override fun createFromParseObject(parseObject: ParseObject): CampusHubMenuItem {
        objectId = parseObject.objectId

        this.title = parseObject.getString("title")
        this.subtitle = parseObject.getString("subtitle")
        this.link = parseObject.getString("link")
        // getInt gives 0 for an absent key, so order is never null on this path, unlike
        // createFromMap.
        this.order = parseObject.getInt("order")
        this.type = CampusHubType.valueOf(parseObject.getString("type") ?: "link")
        this.image = (parseObject.getParseFile("image"))?.url
        return this
    }
}
