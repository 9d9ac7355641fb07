package onboarding

import androidx.lifecycle.ViewModel
import app.data.UserSession

// Whether someone is signed in, for the screens shown before sign-in
class UserSessionViewModel(private val userSession: UserSession) : ViewModel() {

    fun isSignedIn(): Boolean = userSession.getCurrentUser() != null
}
