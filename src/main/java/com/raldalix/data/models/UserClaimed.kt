/*
 * Gson-mapped name and image strings, each null when missing from the JSON.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName

data class UserClaimed(@field:SerializedName("name")
                       var name: String? = null,
                       @field:SerializedName("image")
                       var image: String? = null
)
