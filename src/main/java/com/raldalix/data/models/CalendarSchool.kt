package com.raldalix.data.models

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CalendarSchool(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("country")
    var location: String? = null
) : RealmObject() {


    // A missing name or title is filled in from the other one
    fun copy(): CalendarSchool {
        return CalendarSchool(
            id = id,
            name = name ?: title,
            title = title ?: name,
            location = location
        )
    }

}
