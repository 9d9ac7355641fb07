/*
 * Converts a dashboard menu entry to and from a string-keyed map. Each key is read with a safe
 * cast, and the school is rebuilt from its nested map. getValues writes back only the non-null
 * fields.
 */
package com.raldalix.data.models

import com.parse.ParseFile

data class DashboardMenuItem(
    override var id: String? = null,
    var title:String?=null,
    var feature:String?=null,
    var link:String?=null,
    var order:Int?=null,
    var school: School? = null,
    var image: String? = null
): Storable() {
    override fun createFromMap(map: Map<String, Any?>) {
        this.id = map["objectId"] as? String
        this.title = map["title"] as? String
        this.feature = map["feature"] as? String
        this.link = map["link"] as? String
        this.order = map["order"] as? Int
        // Only the file's URL string is kept. Because getValues writes that String under image,
        // passing its output back to createFromMap gives a null image.
        this.image = (map["image"] as? ParseFile)?.url
        @Suppress("UNCHECKED_CAST")
        val schMap = map["school"] as? Map<String, Any>
        this.school = (schMap?.let { schoolData ->
            School().apply {
                createFromMap(schoolData)
            }
        })

    }

    override fun getValues(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        id?.let { map["objectId"] = it }
        title?.let { map["title"] = it }
        feature?.let { map["feature"] = it }
        link?.let { map["link"] = it }
        order?.let { map["order"] = it }
        image?.let { map["image"] = it }
        // The school is written back as the School object, not as the nested map that was read.
        school?.let{map["school"] = it}
        return map
    }

    override val className: String get() {
        return "DashboardMenu"
    }
}
