/*
 * Handles a failure by clearing the booking data source's cache when it is a web service error of
 * type not found or gone.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType

import app.flow.BookingRepository

class ErrorHandlerLambda2(
    private val owner: BookingRepositoryImpl,
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        // Any other throwable is ignored.
        val webError = error as? WebServiceException ?: return
        val type = webError.type
        if (type == WebServiceExceptionType.NOT_FOUND || type == WebServiceExceptionType.GONE) {
            (owner.bookingDataSource as BookingRepository).clearCache()
        }
    }
}
