package app.data

import app.mappers.toUser
import com.parse.ParseUser
import com.raldalix.data.models.User

/**
 * Implementation of UserSession using Parse SDK
 */
class CurrentUserSessionImpl : UserSession {

    private var guestMode: Boolean = false
    private val guestUser = User("", "", "", null, "", null, true, "", null, null)

    override fun isLoggedIn(): Boolean {
          return guestMode
    }

    /**
     * Returns the guest user in guest mode, else the Parse user mapped to our User model.
     */
    override fun getCurrentUser(): User? {
        if (isLoggedIn()) {
            return guestUser
        } else {
            return ParseUser.getCurrentUser()?.toUser()
        }
    }

    override fun getSessionToken(): String? {
       if (isLoggedIn()) {
            return ""
        } else {
            return ParseUser.getCurrentUser()?.sessionToken
        }
    }

    override fun getUserId(): String? {
       if (isLoggedIn()) {
            return guestUser.objectId
        } else {
            return ParseUser.getCurrentUser()?.objectId
        }
    }
}
