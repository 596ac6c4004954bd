/*
 * Supplies a new ParkingSearchRoute whose single argument is null on each call.
 */
package app.navigation

object ContentRouteFactory :
    () -> ParkingSearchRoute {

    override fun invoke(): ParkingSearchRoute =
        ParkingSearchRoute(null)
}
