package app.navigation

import app.arguments.ArgumentBuilder

class AirlineDetailsRoute : () -> TypedBottomRoute {
    override fun invoke(): TypedBottomRoute {
        val route = RouteKey.AIRLINE_DETAILS.route
        // iataCode is the only query parameter, and it is a string.
        val param = QueryParam("iataCode", null, ArgumentType.STRING)
        return TypedBottomRoute(
            route,
            ArgumentBuilder.of(
                param
            ),
            "flight_navigation",
            "flight_airline_details_from_deeplink"
        )
    }
    companion object {
        /**
         * This is a shared factory, and each invoke builds a new route object.
         */
        val DETAILS_ROUTE_FACTORY = AirlineDetailsRoute()
    }
}
