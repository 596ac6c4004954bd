package app.util2

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Tells whether the network can be reached, by a short TCP connection to the given host: the app gives it the API
 * host of its base URL (the setting that points a run at the backend stand-in on this machine).
 */
class ConnectivityChecker(
    private val host: String,
    private val port: Int,
    private val timeoutMillis: Int = 1500,
) {
    fun isInternetReachable(): Boolean = try {
        Socket().use { it.connect(InetSocketAddress(host, port), timeoutMillis) }
        true
    } catch (e: IOException) {
        false
    }

    fun IOException.isInternetNotReachable(): Boolean = !isInternetReachable()
}
