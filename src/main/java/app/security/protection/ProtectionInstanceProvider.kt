/*
 * Lazily builds one protection client for the given endpoint and caches it in protection, so every
 * reader of protectionInstance gets the same object. A failed or null creation is logged and
 * leaves the cache null, so the next read tries again. After a successful creation, error handlers
 * are registered on the library before the instance is cached, so they are added once per
 * provider.
 */
package app.security.protection

import android.content.Context
import app.logging.AppLogger
import com.welrorel.protection.android.Protection
import java.net.URL

class ProtectionInstanceProvider(
    val context: Context,
    val protectionEndpoint: String
) {

    var protection: Protection? = null

    val protectionInstance: Protection?
        get() = synchronized(this) {
            if (this.protection == null) {
                var generatedProtection: Protection? = null

                try {
                    generatedProtection =
                        Protection.protection(context, URL(protectionEndpoint))
                } catch (ee: Throwable) {
                    AppLogger.d(ee)
                }

                if (generatedProtection == null) {
                    AppLogger.d(
                        IllegalStateException(
                            "Imperva Protection: generated instance is null"
                        )
                    )
                } else {
                    // A failure while registering handlers is only logged; the instance created
                    // above is still cached.
                    try {
                        Protection.setSubclassErrorHandlingOn(true)
                        Protection.addErrorHandler(
                            LinkageError::class.java,
                            ProtectionErrorHandler(0)
                        )
                        Protection.addErrorHandler(
                            Error::class.java,
                            ProtectionErrorHandler(1)
                        )
                    } catch (ee: Throwable) {
                        AppLogger.d(ee)
                    }
                }

                this.protection = generatedProtection
            }

            this.protection
        }
}
