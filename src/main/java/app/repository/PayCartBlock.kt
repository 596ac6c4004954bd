/*
 * Starts a web payment for a cart by mapping the domain pay request into its network model and
 * sending it through the booking network DAO.
 */
package app.repository

import app.flow.BookingRepository
import fr.pritadex.myairport.core.domain.model.booking.BookingPayCartRequest
import fr.pritadex.myairport.framework.booking.net.model.BookingPayCartRequestJson

class PayCartBlock(
    private val repository: BookingRepositoryImpl,
    private val payCartRequest: BookingPayCartRequest
) {
    suspend operator fun invoke(): String? {
        // Returns the DAO's nullable string unchanged; the cast requires the booking data source
        // to be a BookingRepository.
        return (repository.bookingDataSource as BookingRepository).networkDao.startPaymentWeb(
            BookingPayCartRequestJson(
                orderId = payCartRequest.orderId,
                amount = payCartRequest.amount,
                isUsingBurnablePoints = payCartRequest.isUsingBurnablePoints,
                phoneNumber = payCartRequest.phoneNumber,
                savePhoneInProfile = payCartRequest.savePhoneInProfile
            )
        )
    }
}
