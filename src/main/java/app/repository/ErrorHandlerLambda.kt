/*
 * Error callback that ignores both the throwable and the source and returns Unit.
 */
package app.repository

import app.auth.DataSource

internal class ErrorHandlerLambda {
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(throwable: Throwable, source: DataSource) = Unit
}
