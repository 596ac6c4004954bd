/*
 * Supplies a new FlightSearchRoute built with its default arguments on each call.
 */
package app.navigation

object BooleanStringRouteFactory :
    () -> FlightSearchRoute {

    override fun invoke(): FlightSearchRoute =
        FlightSearchRoute()
}
