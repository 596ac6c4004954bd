package app.repository

import app.auth.DataSource

/**
 * Retrieves the booking menu for the provided request.
 */
class SaveRequestAction(private val scope: BookingRepositoryImpl) {

    /**
     * Only reads the booking menu for the request; this call stores nothing.
     */
    suspend operator fun invoke(request: DataSource) = scope.bookingDataSource.getBookingMenu(request)
}
