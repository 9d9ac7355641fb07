/*
 * Holds the reply Gson builds from a token refresh call and exposes the nested tokens through
 * TokenProvider.
 */
package com.raldalix.data.models

import auth.TokenProvider
import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(@SerializedName("success") var success: Boolean?,
                                @SerializedName("data") var data: AuthenticationResponse?): TokenProvider {

    var userId: String?
        get() {
            return data?.userId
        }
        set(value) {
            // Assigning null, or assigning while data is null, changes nothing.
            value?.let {
                data?.userId = it
            }
        }
    override val refreshToken: String
        get() {
            // A missing data object yields an empty string for each token rather than null.
            return data?.refreshToken ?: ""
        }
    override val token: String
        get() {
            return data?.token ?: ""
        }
}
