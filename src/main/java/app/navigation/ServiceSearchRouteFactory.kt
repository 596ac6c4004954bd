/*
 * Builds a map route for the services search entry with a string query and integer terminalId and
 * airportId, each null by default. It targets service_navigation_search_results in
 * services_navigation.
 */
package app.navigation

object ServiceSearchRouteFactory :
    () -> TypedMapRoute {

    override fun invoke(): TypedMapRoute =
        TypedMapRoute(
            LinkRouteRegistry.SERVICES_SEARCH.route,
            listOf(
                QueryParam("query", null, ArgumentType.STRING),
                QueryParam("terminalId", null, ArgumentType.INT),
                QueryParam("airportId", null, ArgumentType.INT),
            ),
            "services_navigation",
            "service_navigation_search_results",
            16
        )
}
