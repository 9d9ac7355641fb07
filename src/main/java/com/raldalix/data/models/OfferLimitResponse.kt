/*
 * Gson-mapped response whose one nullable flag comes from the JSON "data" key.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName

data class OfferLimitResponse(
    @SerializedName("data")
    var data: Boolean?
)
