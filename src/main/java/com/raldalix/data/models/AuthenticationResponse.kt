/*
 * Gson-mapped login reply exposing token and optional refresh token through TokenResponse, with
 * JSON objectId read into userId.
 */
package com.raldalix.data.models

import auth.TokenResponse
import com.google.gson.annotations.SerializedName

data class AuthenticationResponse(
    @SerializedName("token")
    override val token: String,
    @SerializedName("refreshToken")
    override val refreshToken: String?,
    @SerializedName("objectId")
    var userId: String?
) : TokenResponse
