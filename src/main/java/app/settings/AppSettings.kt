package app.settings

import com.parse.ParseUser

/**
 * App-wide settings read from the signed-in user: error reports are sent only for a user who accepted the
 * privacy terms (privacyConsent, set at sign-up).
 */
object AppSettings {

    fun isReportingEnabled(): Boolean = ParseUser.getCurrentUser()?.getBoolean("privacyConsent") == true
}
