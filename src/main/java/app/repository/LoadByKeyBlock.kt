/*
 * Gets the terminals for an order id from the booking data source and passes its nullable result
 * straight through.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import app.flow.BookingRepository

class LoadByKeyBlock(
    private val repository: BookingRepositoryImpl,
    private val orderId: String
) {
    suspend operator fun invoke(): BookingTerminals? {
        return (repository.bookingDataSource as BookingRepository).getTerminalsForOrder(orderId)
    }

}
