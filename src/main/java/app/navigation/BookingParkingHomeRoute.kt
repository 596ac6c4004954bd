/*
 * Returns a new TypedTabRoute for the booking parking home path, with null for its argument list,
 * in the booking_navigation graph.
 */
package app.navigation

object BookingParkingHomeRoute : () -> TypedTabRoute {
    override fun invoke(): TypedTabRoute {
        val route = RouteKey.BOOKING_PARKING_HOME.route
        return TypedTabRoute(
            route,
            null,
            "booking_navigation",
            "booking_navigation_home"
        )
    }
}
