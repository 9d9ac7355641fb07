/*
 * Models a career article and converts it between Parse data and plain maps. createFromMap and
 * createFromParseObject overwrite this instance's fields in place. getValues builds a map holding
 * only the non-null fields.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject

/**
 * The defaults are empty strings, 0 and false, so a new article writes every key in getValues.
 * After createFromMap, absent keys become null and are left out.
 */
data class CareerArticle(
    var objectId: String? = "",
    var title: String? = "",
    var description: String? = "",
    var url: String? = "",
    var order: Int? = 0,
    var image: String? = "",
    var video: Boolean? = false,
    override val className: String = "CareerArticles",
): ParseStorable() {

    override var id: String?
        get() = objectId
        set(value) { objectId = value }

    override fun createFromMap(map: Map<String, Any?>) {
        objectId = map["objectId"] as? String
        this.title = map["title"] as? String
        this.description = map["description"] as? String
        this.url = map["url"] as? String
        this.order = map["order"] as? Int
        // A missing or non-Boolean value leaves video null, while createFromParseObject yields
        // false instead.
        this.video = map["video"] as? Boolean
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
            description?.let {
                map["description"] = it
            }
            url?.let {
                map["url"] = it
            }
            order?.let {
                map["order"] = it
            }
            image?.let {
                map["image"] = it
            }
            video?.let {
                map["video"] = it
            }
            return map
        }

    override fun createFromParseObject(parseObject: ParseObject): CareerArticle {
        objectId = parseObject.objectId

        this.title = parseObject.getString("title")
        this.description = parseObject.getString("description")
        this.url = parseObject.getString("url")
        // getInt and getBoolean give 0 and false for absent keys, so order and video never become
        // null here.
        this.order = parseObject.getInt("order")
        this.video = parseObject.getBoolean("video")
        this.image = (parseObject.getParseFile("image"))?.url
        return this
    }
}
