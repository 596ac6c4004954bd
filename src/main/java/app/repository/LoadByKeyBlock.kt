package app.repository

import app.flow.BookingRepository

class LoadByKeyBlock(
    private val repository: BookingRepositoryImpl,
    private val orderId: String
) {
    /**
     * Throws ClassCastException unless bookingDataSource is a BookingRepository.
     */
    suspend operator fun invoke(): FlexibleResource<List<BookingTerminal>> {
        return (repository.bookingDataSource as BookingRepository).getTerminalsForOrder(orderId)
    }

}
