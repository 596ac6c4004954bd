/*
 * Supplies a new BookingHomeRoute built with its default arguments on each call.
 */
package app.navigation

object NoArgRouteFactory :
    () -> BookingHomeRoute {

    override fun invoke(): BookingHomeRoute =
        BookingHomeRoute()
}
