/*
 * Builds a TypedBottomRoute for the airline details link path with one string query parameter,
 * iataCode, tagged with the flight_navigation graph and the flight_airline_details_from_deeplink
 * name.
 */
package app.navigation

class AirlineDetailsRoute : () -> TypedBottomRoute {
    override fun invoke(): TypedBottomRoute {
        val route = LinkRouteRegistry.AIRLINE_DETAILS.route
        val param = QueryParam("iataCode", null, ArgumentType.STRING)
        return TypedBottomRoute(
            route,
            listOf(
                param
            ),
            "flight_navigation",
            "flight_airline_details_from_deeplink",
            0
        )
    }
    companion object {
        /**
         * Shared instance; every invoke still builds a new route.
         */
        val DETAILS_ROUTE_FACTORY = AirlineDetailsRoute()
    }
}
