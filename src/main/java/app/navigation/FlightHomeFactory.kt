/*
 * Creates a fresh flight home route with no query parameters, under the names flight_navigation
 * and flight_search.
 */
package app.navigation

object FlightHomeFactory : () -> TypedFlyingBlueRoute {
    override fun invoke(): TypedFlyingBlueRoute =
        TypedFlyingBlueRoute(
            NavigationRoute.FLIGHT_HOME.route,
            null,
            "flight_navigation",
            "flight_search",
            16
        )
}
