package app.repository

import app.flow.BookingRepository
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType

/**
 * On a NOT_FOUND or GONE web service error, clears the booking data source cache.
 */
internal class RecoverFromNotFound(
    private val apiSource: BookingRepositoryImpl
) {

    suspend operator fun invoke(error: Throwable) {
        // Any other error is ignored and not rethrown, so the cache is left untouched.
        if (error is WebServiceException &&
            (error.type == WebServiceExceptionType.NOT_FOUND || error.type == WebServiceExceptionType.GONE)
        ) {
            (apiSource.bookingDataSource as BookingRepository).clearCache()
        }
    }
}
