package app.network

import app.network.models.TokenResponse
import retrofit2.Response
import wi.t0_2

// Service that requests a new token through the refresh call
interface AuthService<AuthenticationResponseT : TokenResponse, RefreshTokenResponseT : TokenResponse> {
    fun refreshToken(
        refreshToken: String,
        clientId: String,
        grantType: String
    ): t0_2<Response<RefreshTokenResponseT?>>
}
