package app.navigation

object HotelConversionRouteFactory : () -> HotelConversionRoute {
    /**
     * Returns a new HotelConversionRoute on every call, and nothing is cached.
     */
    override fun invoke() = HotelConversionRoute()
}
