/*
 * Accepts a hostname only when a session exists, the name matches an allow-list entry ignoring
 * case, and the platform's default verifier also accepts it.
 */
package app.network

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class VerifiedHostnameVerifier(
    private val verifiedHostnames: List<String>
) : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession?): Boolean =
        session != null &&
            verifiedHostnames.any { hostname.equals(it, ignoreCase = true) } &&
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
}
