/*
 * Handles a booking request error: only a WebServiceException of type NOT_FOUND or GONE clears the
 * booking cache; every other error is left untouched.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType

class WebServiceErrorHandler internal constructor(private val owner: BookingRepositoryImpl) {

    suspend operator fun invoke(error: Throwable) {
        if (error is WebServiceException &&
            (error.type == WebServiceExceptionType.NOT_FOUND || error.type == WebServiceExceptionType.GONE)
        ) {
            owner.bookingDataSource.clearCache()
        }
    }
}
