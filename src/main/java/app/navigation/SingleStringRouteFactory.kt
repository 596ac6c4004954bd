/*
 * Supplies a new FlightAirlineDetailsRoute whose only argument is null on each call.
 */
package app.navigation

object SingleStringRouteFactory :
    () -> FlightAirlineDetailsRoute {

    override fun invoke(): FlightAirlineDetailsRoute =
        FlightAirlineDetailsRoute(null)
}
