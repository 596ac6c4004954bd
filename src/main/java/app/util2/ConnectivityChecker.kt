package app.util2

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/** Tells whether the internet can be reached, by a short TCP connection to a public DNS server. */
class ConnectivityChecker(
    private val host: String = "8.8.8.8",
    private val port: Int = 53,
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
