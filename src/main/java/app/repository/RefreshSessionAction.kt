/*
 * Clears the booking data source's cache after casting it to the flow-package BookingRepository.
 */
package app.repository

class RefreshSessionAction(
    private val holder: BookingRepositoryImpl
) : suspend () -> Unit {
    override suspend fun invoke() {
        (holder.bookingDataSource as app.flow.BookingRepository).clearCache()
    }
}
