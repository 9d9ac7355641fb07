package app.data

import com.raldalix.data.models.User

/**
 * Interface for accessing the current user session and user information.
 */
interface UserSession {
    /**
     * Returns true if the local guest user is in use.
     */
    fun isGuest(): Boolean
    
    /**
     * Returns the current user, or null if there is none.
     */
    fun getCurrentUser(): User?
    
    /**
     * Returns the current session token, or null if there is none.
     */
    fun getSessionToken(): String?

    /**
     * Returns the current user's ID.
     */
    fun getUserId(): String?
}
