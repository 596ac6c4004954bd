/*
 * Builds the typed roadmap route for the shop home path, opening shop_navigation_home inside
 * shop_navigation.
 */
package app.navigation

object ShopHomeRouteFactory :
    () -> TypedRoadmapRoute {

    override fun invoke(): TypedRoadmapRoute =
        TypedRoadmapRoute(
            routePath = LinkRouteRegistry.SHOP_HOME.path,
            navGraph = "shop_navigation",
            destination = "shop_navigation_home",
        )
}
