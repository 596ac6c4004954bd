/*
 * Builds the flight search route with three unset query parameters (string date, boolean
 * isArrival, string query) under flight_navigation and flight_search.
 */
package app.navigation

class FlightSearchFactory : () -> TypedLinkNavRoute {
    override fun invoke(): TypedLinkNavRoute =
        TypedLinkNavRoute(
            NavigationRoute.FLIGHT_SEARCH.route,
            listOf(
                QueryParam("date", null, ArgumentType.STRING),
                QueryParam("isArrival", null, ArgumentType.BOOLEAN),
                QueryParam("query", null, ArgumentType.STRING)
            ),
            "flight_navigation",
            "flight_search",
            16
        )

    companion object {
        // One shared instance of this stateless factory for callers.
        val FACTORY = FlightSearchFactory()
    }
}
