/*
 * Builds a typed home route for the services home path with an optional string idItem parameter,
 * opening services_navigation_home inside services_navigation.
 */
package app.navigation

object ServiceDetailRouteFactory :
    () -> TypedHomeRoute {

    override fun invoke(): TypedHomeRoute =
        TypedHomeRoute(
            routePath = LinkRouteRegistry.SERVICES_HOME.path,
            queryParams = listOf(QueryParam("idItem", null, QueryParamType.STRING)),
            navGraph = "services_navigation",
            destination = "services_navigation_home",
        )
}
