/*
 * CampusHubItem carries one campus hub entry and converts it between three forms: a raw key-value
 * map, a Parse ParseObject, and an outgoing value map. createFromMap and createFromParseObject
 * both overwrite this instance's fields in place, and id and objectId share one storage. request
 * queries the backend for one type and returns the entries sorted.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject

data class CampusHubItem(
    var objectId: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var introductionText: String? = null,
    var mainText: String? = null,
    var image: String? = null,
    var coverPhoto: String? = null,
    var type: CampusHubType = CampusHubType.link,
    var quickLinks: List<String>? = null,
    var order: Int? = null,
    var map: SchoolMap? = null,
    var locationText: String? = null,
    var locationLink: String? = null,
    override val className: String = "CampusHubEntry"
) : ParseStorable() {

    /**
     * Aliases objectId so base-class code reading or writing id touches the same field.
     */
    override var id: String? get() = objectId

    set(id) { objectId = id }

    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        title = map["title"] as? String
        subtitle = map["subtitle"] as? String
        introductionText = map["introductionText"] as? String
        mainText = map["mainText"] as? String
        // Files are kept as their URL string; a value that is not a ParseFile leaves the field
        // null.
        image = (map["image"] as? ParseFile)?.url
        coverPhoto = (map["coverPhoto"] as? ParseFile)?.url
        // A missing or non-string type falls back to "link", but a string naming no CampusHubType
        // constant makes valueOf throw.
        type = CampusHubType.valueOf(map["type"] as? String ?: "link")
        quickLinks = map["quickLinks"] as? List<String>
        // Only a boxed Int survives this cast; a Long or Double value gives null.
        order = map["order"] as? Int
        // A nested map is parsed into a fresh SchoolMap; any other value leaves map null.
        this.map = (map["map"] as? Map<String, Any>)?.let {
            SchoolMap().also { schoolMap -> schoolMap.createFromMap(it) }
        }
        locationText = map["locationText"] as? String
        locationLink = map["locationLink"] as? String
    }

    override fun createFromParseObject(parseObject: ParseObject): CampusHubItem {

        return apply {
            objectId = parseObject.objectId
            title = parseObject.getString("title")
            subtitle = parseObject.getString("subtitle")
            introductionText = parseObject.getString("introductionText")
            mainText = parseObject.getString("mainText")
            image = parseObject.getParseFile("image")?.url
            coverPhoto = parseObject.getParseFile("coverPhoto")?.url
            type = CampusHubType.valueOf(parseObject.getString("type") ?: "link")
            quickLinks = parseObject.getList<String>("quickLinks")
            // Parse's getInt returns 0 for an absent key, so order is never null on this path.
            order = parseObject.getInt("order")
            locationText = parseObject.getString("locationText")
            locationLink = parseObject.getString("locationLink")
        }
    }

    /**
     * Null fields are left out of the map, while type is always written by its enum name.
     */
    override fun getValues(): Map<String, Any> {
        return hashMapOf<String, Any>().apply {
            id?.let { put("objectId", it) }
            title?.let { put("title", it) }
            subtitle?.let { put("subtitle", it) }
            introductionText?.let { put("introductionText", it) }
            mainText?.let { put("mainText", it) }
            image?.let { put("image", it) }
            coverPhoto?.let { put("coverPhoto", it) }
            put("type", type.name)
            quickLinks?.let { put("quickLinks", it) }
            order?.let { put("order", it) }
            locationText?.let { put("locationText", it) }
            locationLink?.let { put("locationLink", it) }
        }
    }

    // Loads all entries of the given type, including their map, ordered by "order"
    suspend fun request(type: CampusHubType): List<CampusHubItem> {
        val campusHubItem = CampusHubItem()
        val queryFilters = hashMapOf<String, Any>(
            "type" to type.name
        )
        val includeFields = listOf("map")
        // sortedBy puts null orders first, so orders 2, null, 1 come back as null, 1, 2.
        return campusHubItem.request(
            CampusHubItem::class.java, queryFilters, includeFields
        ).sortedBy { it.order }
    }
}
