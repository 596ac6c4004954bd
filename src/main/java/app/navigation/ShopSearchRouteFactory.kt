/*
 * Builds a parking route for the shop search path with a string query and integer terminalId and
 * airportId, each null by default. It opens shop_navigation_search_results inside shop_navigation,
 * using the same three keys as the services search.
 */
package app.navigation

object ShopSearchRouteFactory :
    () -> TypedParkingRoute {

    override fun invoke(): TypedParkingRoute =
        TypedParkingRoute(
            routePath = LinkRouteRegistry.SHOP_SEARCH.path,
            queryParams = listOf(
                QueryParam("query", null, QueryParamType.STRING),
                QueryParam("terminalId", null, QueryParamType.INTEGER),
                QueryParam("airportId", null, QueryParamType.INTEGER),
            ),
            navGraph = "shop_navigation",
            destination = "shop_navigation_search_results",
        )
}
