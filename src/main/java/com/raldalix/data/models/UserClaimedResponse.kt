/*
 * Gson wrapper that turns the JSON "data" array into a nullable list.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName

data class UserClaimedResponse(@field:SerializedName("data")
                               var data: List<UserClaimed>? = null
)
