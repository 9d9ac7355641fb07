package app.sync

/**
 * The endpoints of the app's own REST API, each a path under the "apiUrl" base (which ends with "/").
 */
enum class ApiEndpoint(private val path: String) : app.core.ApiEndpoint {
    CALENDAR("calendar"),
    SCORE("score"),
    MALICIOUS_SCORE("score/malicious"),
    GAME_CLIENT_TOKEN("game/token"),
    OFFER_LIMIT("offer/limit"),
    OFFER_OTHER_WHO_CLAIMED("offer/claimed");

    override fun path(): String = path
}
