/*
 * Gson reads the created score's objectId from the response body.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName

data class ScoreResponse(@SerializedName("objectId") var objectId: String?)
