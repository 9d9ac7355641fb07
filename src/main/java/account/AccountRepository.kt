package account

import com.parse.ParseException
import com.parse.ParseUser

// The signed-in user's account on Parse
class AccountRepository {

    // Marks the current user as having been through the onboarding wizard (ParseUser "boarded");
    // done gets the save error, or null once the user is saved
    fun markBoarded(done: (ParseException?) -> Unit) {
        val user = ParseUser.getCurrentUser()
            ?: return done(ParseException(ParseException.SESSION_MISSING, "No user is signed in"))
        user.put("boarded", true)
        user.saveInBackground { e -> done(e) }
    }
}
