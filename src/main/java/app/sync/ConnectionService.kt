package app.sync

/**
 * Whether the device is on a network: Storable requests and the calendar sync check it before they start.
 */
interface ConnectionService {
    fun isConnected(): Boolean
}
