/*
 * Function object that returns a fresh PointsRoute on every invocation.
 */
package app.navigation

object PointsRouteFactory : () -> PointsRoute {
    override fun invoke() = PointsRoute()
}
