/*
 * Carries one nullable token string, which Gson maps to the JSON key "token".
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName

data class GameToken(

    @SerializedName(value = "token")
    var token: String?
)
