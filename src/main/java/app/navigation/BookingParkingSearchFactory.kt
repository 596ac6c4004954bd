/*
 * Builds the booking parking search route, whose single string query parameter terminal starts
 * unset; FACTORY holds one shared instance for callers.
 */
package app.navigation

class BookingParkingSearchFactory : () -> TypedPointsRoute {
    override fun invoke(): TypedPointsRoute =
        TypedPointsRoute(
            NavigationRoute.BOOKING_PARKING_SEARCH.route,
            listOf(QueryParam("terminal", null, ArgumentType.STRING)),
            "booking_navigation",
            "booking_parking_search",
            16
        )

    companion object {
        val FACTORY = BookingParkingSearchFactory()
    }
}
