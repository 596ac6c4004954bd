/*
 * Function object that creates a new route of its declared type on every call.
 */
package app.navigation

object HotelConversionRouteFactory : () -> AccorHotelConversionRoute {
    override fun invoke() = AccorHotelConversionRoute()
}
