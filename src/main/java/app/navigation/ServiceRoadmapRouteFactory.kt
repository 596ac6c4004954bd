/*
 * Builds the route for the service roadmap path with four string parameters and two boolean
 * parameters, all null by default. Its action is BOOKING_FLOW_ONE, which reads these same six keys
 * from the bundle and opens a BookingRoute with flowId 1.
 */
package app.navigation

object ServiceRoadmapRouteFactory :
    () -> ServiceRoadmapRoute {

    override fun invoke(): ServiceRoadmapRoute =
        ServiceRoadmapRoute(
            routePath = LinkRouteRegistry.SERVICE_ROADMAP_POI.path,
            queryParams = listOf(
                QueryParam("tasNameDeparture", null, QueryParamType.STRING),
                QueryParam("resAeroDeparture", null, QueryParamType.STRING),
                QueryParam("tasNameArrival", null, QueryParamType.STRING),
                QueryParam("resAeroArrival", null, QueryParamType.STRING),
                QueryParam("isPublic", null, QueryParamType.BOOLEAN),
                QueryParam("isLoyalty", null, QueryParamType.BOOLEAN),
            ),
            zombieAction = DeepLinkLauncher.BOOKING_FLOW_ONE,
        )
}
