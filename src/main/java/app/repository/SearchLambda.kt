/*
 * Searches the booking data source's network DAO for the query and returns the result unchanged.
 */
package app.repository

import app.flow.BookingRepository

class SearchLambda(
    private val owner: BookingRepositoryImpl,
    private val query: String,
) : suspend () -> Any {
    override suspend fun invoke(): Any =
        (owner.bookingDataSource as BookingRepository).networkDao.search(query)
}
