/*
 * Requests fresh tokens through the injected AuthService, wrapping the call with the inherited
 * safeApiCall, and copies them into a lazily resolved UserSession; the Boolean result reports
 * whether the wrapped result carried data.
 */
package app.network

import app.core.UserSession
import app.network.models.TokenResponse

// base repository for authentication; refreshToken stores the new token and refresh token on success
open class AuthenticationRepository<AuthenticationResponseT : TokenResponse, RefreshResponseT : TokenResponse>(
    private val api: AuthService<AuthenticationResponseT, RefreshResponseT>
) : BaseRepository() {

    private val tokenStorage: Lazy<UserSession> = UserSession.inject()

    suspend fun refreshToken(refreshToken: String, clientId: String, grantType: String): Boolean {
        val result = safeApiCall { api.refreshToken(refreshToken, clientId, grantType).await() }
        result.data?.let {
            tokenStorage.value.token = it.token
            tokenStorage.value.refreshToken = it.refreshToken
            return true
        }
        // Without data the stored tokens stay unchanged.
        return false
    }
}
