/*
 * Supplies a new HomeRoadmapRoute with a null first argument and 1 on each call.
 */
package app.navigation

object IntRouteFactory :
    () -> HomeRoadmapRoute {

    override fun invoke(): HomeRoadmapRoute =
        HomeRoadmapRoute(null, 1)
}
