/*
 * Supplies a new FlightHomeRoute built with its default arguments on each call.
 */
package app.navigation

object FactoryRouteFactory :
    () -> FlightHomeRoute {

    override fun invoke(): FlightHomeRoute =
        FlightHomeRoute()
}
