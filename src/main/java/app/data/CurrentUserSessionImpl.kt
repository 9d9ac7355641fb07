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

    override fun isGuest(): Boolean {
          return guestMode
    }

    /**
     * Returns the guest user in guest mode, else the Parse user mapped to our User model.
     */
    override fun getCurrentUser(): User? {
        // Guest check comes first, so any logged-in Parse user is ignored while guest mode is on.
        if (isGuest()) {
            return guestUser
        } else {
            return ParseUser.getCurrentUser()?.toUser()
        }
    }

    override fun getSessionToken(): String? {
       // Guest mode yields a non-null token, unlike the null returned when no Parse user exists.
       if (isGuest()) {
            return ""
        } else {
            return ParseUser.getCurrentUser()?.sessionToken
        }
    }

    override fun getUserId(): String? {
       if (isGuest()) {
            return guestUser.objectId
        } else {
            return ParseUser.getCurrentUser()?.objectId
        }
    }
}
