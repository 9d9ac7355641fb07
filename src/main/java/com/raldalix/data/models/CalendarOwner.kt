/*
 * Realm-persisted owner record filled from JSON by Gson; in the save pass it reports only its own
 * id and adds no follow-up items.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class CalendarOwner(
    @SerializedName("objectId")
    var objectId: String = "",
    @SerializedName("contact_person")
    var contactPerson: String? = null,
    @SerializedName("image")
    var image: RemoteImageObject? = null,
    @SerializedName("interests")
    var interests: RealmList<CalendarSchool>? = null,
    @SerializedName("area_of_study")
    var areaOfStudy: String? = null,
    var school: CalendarSchool? = null,
) : RealmObject(), CalendarModelItem {
    /**
     * School and interests ids are not collected here, so only objectId reaches the caller.
     */
    override fun beforeSave(): List<String> {
        return listOf(objectId)
    }

    override fun afterSave(userId: String, item: CalendarModelItem?): List<CalendarModelItem> {
        return listOf()
    }
}
