/*
 * Answers isConnected through NetworkUtils with the context given at construction.
 */
package app.sync

import android.content.Context
import app.util.NetworkUtils

class ConnectionServiceImpl(private val context: Context) : ConnectionService {

    override fun isConnected(): Boolean = NetworkUtils.isNetworkConnected(context)
}
