/*
 * Function object that returns a new OrdersRoute on each call.
 */
package app.navigation

object FeatureRouteFactory : () -> OrdersRoute {
    override fun invoke() = OrdersRoute()
}
