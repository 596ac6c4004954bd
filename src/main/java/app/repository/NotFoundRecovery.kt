package app.repository

import app.flow.BookingRepository
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType

// Clears the cached data once the server reports it as missing or gone.
class NotFoundRecovery(private val repository: BookingRepositoryImpl) : suspend (Throwable) -> Unit {
    /**
     * Only NOT_FOUND or GONE web-service errors clear the cache. Any other error, including any
     * throwable that is not a WebServiceException, leaves it untouched.
     */
    override suspend operator fun invoke(error: Throwable) {
        if (error is WebServiceException
            && (error.type == WebServiceExceptionType.NOT_FOUND || error.type == WebServiceExceptionType.GONE)
        ) {
            (repository.bookingDataSource as BookingRepository).clearCache()
        }
    }
}
