/*
 * Holds a subject record and converts it to and from a string-keyed map: createFromMap fills
 * fields from a map, building owner and course from nested maps, and getValues writes back only
 * the fields that are set.
 */
package com.raldalix.data.models

data class Subject(override var id: String? = null,
                   var name: String? = null,
                   var color: String? = null,
                   var lecturer: Lecturer? = null,
                   var hidden: Boolean? = null,
                   var course: Course? = null,
                   var owner: User? = null) : Storable() {


    override val className: String = "Subject"

    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        name = map["name"] as? String
        color = map["color"] as? String
        hidden = map["hidden"] as? Boolean
        // A missing or non-map value under owner or course leaves the field null, since the safe
        // cast yields null instead of throwing.
        owner = (map["owner"] as? Map<String, Any>)?.let { User().also { u -> u.createFromMap(it) } }
        course = (map["course"] as? Map<String, Any>)?.let { Course().also { u -> u.createFromMap(it) } }
    }

    override fun getValues(): Map<String, Any> {
        val map = HashMap<String,Any>()
        id?.let {map["objectId"] = it}
        name?.let {map["name"] = it}
        color?.let {map["color"] = it}
        hidden?.let {map["hidden"] = it}
        // Owner and course go in as the objects themselves, not as the nested maps createFromMap
        // reads; lecturer is handled by neither method.
        owner?.let { map["owner"] = it }
        course?.let { map["course"] = it }

        return map
    }
}
