/*
 * Supplies a new FlightDetailsRoute whose single argument is null on each call.
 */
package app.navigation

object StringRouteFactory :
    () -> FlightDetailsRoute {

    override fun invoke(): FlightDetailsRoute =
        FlightDetailsRoute(null)
}
