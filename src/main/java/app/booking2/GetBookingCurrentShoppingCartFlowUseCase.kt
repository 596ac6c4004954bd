package app.booking2

import app.domain.AppServices

/** The current shopping cart: an [app.auth.EmptyResult] when the user has none. */
class GetBookingCurrentShoppingCartFlowUseCase(
    private val bookingRepository: AppServices,
) {
    suspend operator fun invoke() = bookingRepository.loadBookings()
}
