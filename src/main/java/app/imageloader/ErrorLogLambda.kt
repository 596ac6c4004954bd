/*
 * Wraps a throwable as a suspend callable that passes it to AppLogger.d and ignores the coroutine
 * scope it is given.
 */
package app.imageloader

import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope

class ErrorLogLambda(private val throwable: Throwable) {
    suspend operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: CoroutineScope
    ) {
        AppLogger.d(throwable)
    }
}
