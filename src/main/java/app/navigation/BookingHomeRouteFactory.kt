/*
 * Builds the typed booking route for the booking parking home path, opening
 * booking_navigation_home inside booking_navigation.
 */
package app.navigation

object BookingHomeRouteFactory :
    () -> TypedBookingRoute {

    override fun invoke(): TypedBookingRoute =
        TypedBookingRoute(
            routePath = LinkRouteRegistry.BOOKING_PARKING_HOME.path,
            navGraph = "booking_navigation",
            destination = "booking_navigation_home",
        )
}
