/*
 * Clears the booking menu cache through the repository's booking data source, cast to
 * BookingRepository.
 */
package app.repository

import app.flow.BookingRepository

internal class ClearDineCacheContinuation(
  private val repository: BookingRepositoryImpl
) {

  suspend operator fun invoke() {
    val dataSource = repository.bookingDataSource
    (dataSource as BookingRepository).bookingMenuCacheDao.clear()
  }
}
