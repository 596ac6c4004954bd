package app.navigation

object NavigationRouteFactory : () -> MilesConversionRoute {
    /**
     * Returns a new MilesConversionRoute on every call, and nothing is cached.
     */
    override fun invoke() = MilesConversionRoute()
}
