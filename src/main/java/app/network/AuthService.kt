package app.network

import app.network.models.TokenResponse
import retrofit2.Response
import kotlinx.coroutines.Deferred

// Service that requests a new token through the refresh call
interface AuthService<AuthenticationResponseT : TokenResponse, RefreshTokenResponseT : TokenResponse> {
    fun refreshToken(
        refreshToken: String,
        clientId: String,
        grantType: String
    ): Deferred<Response<RefreshTokenResponseT?>>
}
