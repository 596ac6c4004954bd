/*
 * Supplies a new RoadmapDetailsRoute with two null arguments and 3 on each call.
 */
package app.navigation

object TwoStringRouteFactory :
    () -> RoadmapDetailsRoute {

    override fun invoke(): RoadmapDetailsRoute =
        RoadmapDetailsRoute(null, null, 3)
}
