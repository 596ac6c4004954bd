/*
 * Fetches the booking order history from the given source through the repository's booking data
 * source; a null result passes straight back to the caller.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.booking.BookingOrder

import app.auth.DataSource
import app.flow.BookingRepository
import app.mapper.toBookingOrderEntity

class BookingOrdersFetchLambda(
    val repository: BookingRepositoryImpl,
) : suspend (DataSource) -> List<BookingOrder>? {
    override suspend fun invoke(src: DataSource): List<BookingOrder>? {
        val dataSource = repository.bookingDataSource as BookingRepository
        return dataSource.getBookingOrderHistory(src)
    }
}
