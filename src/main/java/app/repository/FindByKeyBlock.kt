/*
 * Fetches a single booking by its id from the booking network DAO.
 */
package app.repository

import app.flow.BookingRepository

class FindByKeyBlock(
    private val repository: BookingRepositoryImpl,
    private val bookingId: String
) {
    suspend operator fun invoke(): FlexibleResource<Booking?> {
        // The cast requires the booking data source to be a BookingRepository.
        return (repository.bookingDataSource as BookingRepository).networkDao.findByKey(bookingId)
    }
}
