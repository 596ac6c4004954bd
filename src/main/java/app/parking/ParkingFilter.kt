package app.parking

/**
 * Sort order of the parking search results, chosen in the sort dialog.
 */
enum class ParkingFilter {
    BY_DISTANCE,
    BY_PRICE_ASC,
    BY_PRICE_DESC,
}
