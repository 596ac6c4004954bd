/*
 * Creates a fresh booking home route on each call, with no query parameters, under the names
 * booking_navigation and booking_navigation_home.
 */
package app.navigation

object BookingHomeFactory : () -> TypedPoiRoute {
    override fun invoke(): TypedPoiRoute =
        TypedPoiRoute(
            NavigationRoute.BOOKING_HOME.route,
            null,
            "booking_navigation",
            "booking_navigation_home",
            16
        )
}
