/*
 * Builds a TypedFlightNavRoute for the airline search path, with arguments made by
 * ArgumentBuilder.ofAll from three string query parameters under the flight_navigation graph and
 * flight_search name.
 */
package app.navigation

import app.arguments.ArgumentBuilder

class AirlineSearchRoute : () -> TypedFlightNavRoute {
    override fun invoke(): TypedFlightNavRoute {
        val route = RouteKey.AIRLINE_SEARCH.route
        val params = QueryParam("name", null, ArgumentType.STRING)
        val query = QueryParam("city", null, ArgumentType.STRING)
        val sort = QueryParam("country", null, ArgumentType.STRING)
        // The array order name, city, country is the order handed to ArgumentBuilder.ofAll.
        return TypedFlightNavRoute(
            route,
            ArgumentBuilder.ofAll(
                arrayOf(params, query, sort)
            ),
            "flight_navigation",
            "flight_search"
        )
    }

    companion object {
        val SEARCH_ROUTE_FACTORY = AirlineSearchRoute()
    }
}
