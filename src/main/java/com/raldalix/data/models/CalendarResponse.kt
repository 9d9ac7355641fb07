/*
 * Top-level JSON wrapper that forwards both save hooks to its data payload and returns empty lists
 * when data is null.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName

open class CalendarResponse(
    @SerializedName("data")
    var data: CalendarResponseData? = null
) : CalendarModelItem {
    override fun beforeSave(): List<String> {
        return data?.beforeSave() ?: listOf()
    }

    override fun afterSave(userId: String, item: CalendarModelItem?): List<CalendarModelItem> {
        // Passes itself as the parent, ignoring the incoming item.
        return data?.afterSave(userId, this) ?: listOf()
    }
}
