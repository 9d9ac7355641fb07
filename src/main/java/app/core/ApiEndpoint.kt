/*
 * Lets each endpoint supply the path that ApiUrlBuilder appends to its base URL.
 */
package app.core

interface ApiEndpoint {
    fun path(): String
}
