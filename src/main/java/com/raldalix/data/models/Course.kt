/*
 * Converts a course record to and from a string-keyed map. createFromMap reads each key with a
 * safe cast, so a missing key or a value of another type leaves that field null. getValues writes
 * back only the non-null fields under the same keys, with the id under objectId.
 */
package com.raldalix.data.models

data class Course(
    override var id: String? = null,
    var title: String? = null,
    var titleIt: String? = null,
    var school: School? = null,
    var year: String? = null,
    var timetableUrl: String? = null,
    var order: Int? = null
): Storable() {
    override fun createFromMap(map: Map<String, Any?>) {
        this.id = map["objectId"] as? String
        this.title = map["title"] as? String
        this.titleIt = map["titleIt"] as? String


        // The school arrives as its own nested map and is rebuilt through School's createFromMap;
        // any non-map value leaves school null.
        @Suppress("UNCHECKED_CAST")
        val schMap = map["school"] as? Map<String, Any>
        this.school = (schMap?.let { schoolData ->
            School().apply {
                createFromMap(schoolData)
            }
        })

        this.year = map["year"] as? String
        this.timetableUrl = map["timetableUrl"] as? String
        // A safe cast to Int gives null when the stored number is a Long or another numeric type.
        this.order = map["order"] as? Int
    }

    override fun getValues(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        id?.let { map["objectId"] = it }
        title?.let { map["title"] = it }
        titleIt?.let { map["titleIt"] = it }
        // On write, school goes in as the School object itself, not as a map.
        school?.let { map["school"] = it }
        year?.let { map["year"] = it }
        timetableUrl?.let { map["timetableUrl"] = it }
        order?.let { map["order"] = it }
        return map
    }
    override val className: String get() {
        return "Courses"
    }

}
