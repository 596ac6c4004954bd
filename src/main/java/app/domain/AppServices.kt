package app.domain

/** The user's bookings and orders. */
interface AppServices {
    suspend fun clearBookingsCache()
    suspend fun clearAllLocalCache()
}
