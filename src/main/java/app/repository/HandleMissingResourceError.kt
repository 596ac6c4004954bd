/*
 * Reacts to a failed request by clearing the booking cache when the error is a WebServiceException
 * of type NOT_FOUND or GONE. Every other error leaves the cache as it is.
 */
package app.repository

import app.flow.BookingRepository
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType

class HandleMissingResourceError(private val owner: BookingRepositoryImpl) {
    suspend operator fun invoke(error: Throwable) {
        if (error is WebServiceException && (error.type == WebServiceExceptionType.NOT_FOUND
                        || error.type == WebServiceExceptionType.GONE)
        ) {
            (owner.bookingDataSource as BookingRepository).clearCache()
        }
    }
}
