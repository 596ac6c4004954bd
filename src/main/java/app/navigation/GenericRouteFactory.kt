/*
 * Supplies a new ParkingRatingsRoute built with its default arguments on each call.
 */
package app.navigation

object GenericRouteFactory :
    () -> ParkingRatingsRoute {

    override fun invoke(): ParkingRatingsRoute =
        ParkingRatingsRoute()
}
