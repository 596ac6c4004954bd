package app.security.protection

import app.logging.AppLogger

/**
 * Handles an error that the protection SDK raises: kind 0 a LinkageError (its native part could not be loaded), kind 1
 * any other Error. The error is logged; the requests go on without a protection token.
 */
class ProtectionErrorHandler(val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val reason = if (kind == 0) "library not linked" else "error"
        AppLogger.d(IllegalStateException("Imperva Protection: $reason", error))
    }
}
