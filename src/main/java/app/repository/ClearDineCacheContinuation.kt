package app.repository

import app.booking.BookingRepository

internal class ClearDineCacheContinuation(
  private val repository: ParkingRepository
) {

  suspend operator fun invoke() {
    // Requires sessionDataSource to be a BookingRepository; otherwise the cast throws.
    val dataSource = repository.sessionDataSource
    (dataSource as BookingRepository).bookingMenuCacheDao.clear()
  }
}
