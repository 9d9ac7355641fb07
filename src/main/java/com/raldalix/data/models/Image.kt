/*
 * Models a Parse "Image" row that points at another record through referenceId and referenceClass,
 * and keeps the image file only as its URL. It is filled from a ParseObject or a map and written
 * back through getValues, and request lists the images for one reference.
 */
package com.raldalix.data.models

import com.parse.ParseFile
import com.parse.ParseObject

data class Image(
    var objectId: String? = null,
    var referenceId: String? = null,
    var referenceClass: String? = null,
    var image: String? = null,
    override val className: String = "Image"
) : ParseStorable() {

    /**
     * Backed by objectId, so the base class id and objectId are always the same value.
     */
    override var id: String?
        get() = objectId
        set(value) {
            objectId = value
        }

    override fun createFromParseObject(parseObject: ParseObject): Image {
        objectId = parseObject.objectId
        referenceId = parseObject.getString("referenceId")
        referenceClass = parseObject.getString("referenceClass")
        image = parseObject.getParseFile("image")?.url
        return this
    }

    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        referenceId = map["referenceId"] as? String
        referenceClass = map["referenceClass"] as? String
        image = (map["image"] as? ParseFile)?.url
    }

    override fun getValues(): Map<String, Any> {
        val map = hashMapOf<String, Any>()
        // Null fields are left out of the map rather than stored as null.
        if (id != null) map["objectId"] = id!!
        if (referenceId != null) map["referenceId"] = referenceId!!
        if (referenceClass != null) map["referenceClass"] = referenceClass!!
        if (image != null) map["image"] = image!!
        return map
    }

    suspend fun request(
        referenceId: String?,
        referenceClass: String?): List<Image> {
        val image = Image()
        // Both entries are added even when their value is null.
        val values = hashMapOf<String, Any?>().apply {
            put("referenceId", referenceId)
            put("referenceClass", referenceClass)
        }
        return image.request(Image::class.java, values, null)
    }
}
