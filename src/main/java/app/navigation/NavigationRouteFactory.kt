/*
 * Function object that creates a new route of its declared type on every call.
 */
package app.navigation

object NavigationRouteFactory : () -> FlyingBlueConversionRoute {
    override fun invoke() = FlyingBlueConversionRoute()
}
