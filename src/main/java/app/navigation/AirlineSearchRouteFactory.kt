/*
 * Builds the typed flight-search route from the registry path. It takes optional string query
 * parameters name, city and country, each null by default, and opens flight_search in
 * flight_navigation.
 */
package app.navigation

object AirlineSearchRouteFactory :
    () -> TypedFlightRoute {

    override fun invoke(): TypedFlightRoute =
        TypedFlightRoute(
            routePath = LinkRouteRegistry.AIRLINE_SEARCH.path,
            queryParams = listOf(
                QueryParam("name", null, QueryParamType.STRING),
                QueryParam("city", null, QueryParamType.STRING),
                QueryParam("country", null, QueryParamType.STRING),
            ),
            navGraph = "flight_navigation",
            destination = "flight_search",
        )
}
