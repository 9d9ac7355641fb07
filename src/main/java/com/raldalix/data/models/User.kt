/*
 * Converts a user record between a string-keyed map and typed fields stored under the "_User"
 * class name. createFromMap sets only the id, study area, course year and two permission flags, so
 * other fields keep their values. getValues writes non-null id, study area and course year, writes
 * name under "contact_person", and leaves out the permission flags.
 */
package com.raldalix.data.models

data class User(var objectId: String? = null,
                var username: String? = null,
                var email: String? = null,
                var image: String? = null,
                var name: String? = null,
                var noTimeTable: Boolean? = null,
                var boarded: Boolean? = null,
                var areaOfStudy: String? = null,
                var school: School? = null,
                var courseYear: String? = null,
                var shareTimetablePermission: Boolean? = null,
                var fullTimetablePermission: Boolean? = null
) : Storable() {
    override val className: String get() {
        return "_User"
    }

    /**
     * Aliases objectId, so reads and writes of id through Storable go to the same field.
     */
    override var id: String? get() {
        return objectId
    }

    set(id) {
        this.objectId = id
    }

    override fun createFromMap(map: Map<String, Any?>) {
        id = map["objectId"] as? String
        areaOfStudy = map["area_of_study"] as? String
        courseYear = map["course_year"] as? String
        // If "permission" is missing or is not a map, permissions is null and both flags become
        // null.
        val permissions = map["permission"] as? Map<String, Any?>
        shareTimetablePermission = permissions?.get("share_timetable") as? Boolean
        fullTimetablePermission = permissions?.get("full_timetable") as? Boolean
    }

    override fun getValues(): MutableMap<String, Any?> {
        val map = hashMapOf<String, Any?>()

        // n is a String? that is reused for each field; a null field leaves its key out instead of
        // storing null.
        var n = this.id
        if (n != null) {
            map["objectId"] = n
        }

        n = this.areaOfStudy
        if (n != null) {
            map["area_of_study"] = n
        }

        n = this.courseYear
        if (n != null) {
            map["course_year"] = n
        }

        n = this.name
        if (n != null) {
            map["contact_person"] = n
        }

        return map
    }

}
