/*
 * Builds request URLs by joining the Koin-provided "apiUrl" string with an endpoint's path.
 */
package app.core

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class ApiUrlBuilder : KoinComponent {

    private val baseUrl: String = get(named("apiUrl"))

    fun buildUrl(apiName: ApiEndpoint): String {
        val path = apiName.path()
        // No separator is added, so any slash between the two must come from the values
        // themselves.
        return baseUrl + path
    }
}
