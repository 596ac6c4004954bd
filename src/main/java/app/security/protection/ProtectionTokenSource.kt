package app.security.protection

import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProtectionTokenSource(
    val impervaProtectionProvider: ProtectionInstanceProvider
) {

    /**
     * The blocking token call runs on the IO dispatcher. Returns null when there is no instance or
     * when any Exception is thrown.
     */
    suspend fun fetchToken(): String? =
        withContext(Dispatchers.IO) {
            try {
                val protectionInstance = impervaProtectionProvider.protectionInstance

                protectionInstance?.blockingGetToken()
            } catch (e: Exception) {
                AppLogger.d(e)

                null
            }
        }

    /** The token, as the request interceptor and the image loader ask for it. */
    suspend fun run(): String? = fetchToken()
}
