package app.navigation

object ServiceSearchRouteFactory :
    () -> TypedMapRoute {

    /**
     * query is a string while terminalId and airportId are parsed as integers. None of them has a
     * default value.
     */
    override fun invoke(): TypedMapRoute =
        TypedMapRoute(
            routePath = LinkRouteRegistry.SERVICES_SEARCH.path,
            queryParams = listOf(
                QueryParam("query", null, QueryParamType.STRING),
                QueryParam("terminalId", null, QueryParamType.INTEGER),
                QueryParam("airportId", null, QueryParamType.INTEGER),
            ),
            navGraph = "services_navigation",
            destination = "service_navigation_search_results",
        )
}
