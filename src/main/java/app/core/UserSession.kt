/*
 * Keeps the user's tokens, id and name as strings under fixed keys in an injected UserStorage, and
 * each getter reads the key its setter writes.
 */
package app.core

import app.storage.UserStorage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserSession : KoinComponent {
    /**
     * Koin resolves this lazily on first use, so UserStorage must be registered before any method
     * here runs.
     */
    private val prefs by inject<UserStorage>()

    fun getRefreshToken(): String? {
        // Keys must match the setters exactly, or reads return a different entry.
        return prefs.getString("UserRefreshToken")
    }

    fun getToken(): String? {
        return prefs.getString("UserToken")
    }

    fun getUserId(): String? {
        return prefs.getString("UserID")
    }

    fun setRefreshToken(refreshtoken: String?) {
        prefs.putString(key = "UserRefreshToken", value = refreshtoken)
    }

    fun setToken(token: String?) {
        prefs.putString(key = "UserToken", value = token)
    }

    fun setUserId(userId: String?) {
        prefs.putString(key = "UserID", value = userId)
    }

    fun setUserName(userName: String?) {
        prefs.putString(key = "UserName", value = userName)
    }

    companion object
}
