/*
 * Supplies, through one shared function instance, the flight-details route with a compositeKey
 * string parameter and its graph and destination names.
 */
package app.navigation

class FlightDetailsFactory : () -> TypedFlightRoute {
    override fun invoke(): TypedFlightRoute {
        return TypedFlightRoute(NavigationRoute.FLIGHT_DETAILS.route,
            listOf(QueryParam("compositeKey", null, ArgumentType.STRING)),
            "flight_navigation",
            "flight_details_from_deeplink", 16
        )
    }

    companion object {
        val flightDetailsFactory = FlightDetailsFactory()
    }
}
