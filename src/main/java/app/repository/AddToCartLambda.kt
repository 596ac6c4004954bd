/*
 * Adds a parking request to the cart through the repository's booking data source and returns the
 * first result of the response.
 */
package app.repository

import app.flow.BookingRepository
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartRequest
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartResult

internal class AddToCartLambda(
    private val `this$0`: BookingRepositoryImpl,
    private val `$request`: ParkingAddToCartRequest,
) {

    suspend operator fun invoke(): ParkingAddToCartResult? {
        val bookingRepository = `this$0`.bookingDataSource as BookingRepository
        val response = bookingRepository.addParkingToCart(`$request`)
        // Yields null when the data source returns no response.
        return response?.get(0)
    }
}
