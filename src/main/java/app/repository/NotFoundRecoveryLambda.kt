package app.repository

import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType

/** Drops the cached booking orders when the web service answers NOT_FOUND or GONE. */
class NotFoundRecoveryLambda(val owner: BookingRepositoryImpl) : suspend (Throwable) -> Unit {

    override suspend fun invoke(error: Throwable) {
        // Only these two answers clear the cache; any other error, including non-web-service
        // exceptions, leaves cached orders untouched.
        if (error is WebServiceException &&
            (error.type == WebServiceExceptionType.NOT_FOUND || error.type == WebServiceExceptionType.GONE)
        ) {
            (owner.bookingDataSource as app.flow.BookingRepository).bookingOrderCacheDao.clear()
        }
    }
}
