/*
 * Gson request body sending a score string with its game token.
 */
package com.raldalix.data.models

import com.google.gson.annotations.SerializedName

data class ScoreRequest(
    @SerializedName("score") val score: String?,
    @SerializedName("game-token") val gameToken: String?
)
