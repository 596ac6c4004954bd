package app.navigation

/**
 * Each call builds a new flight-details route, which takes a single string parameter named
 * compositeKey.
 */
class FlightDetailsFactory : () -> NavigationCoroutine {
    override fun invoke(): NavigationCoroutine {
        return NavigationCoroutine(routeSpec = NavigationRoute.FLIGHT_DETAILS.route,
            queryParams = listOf(QueryParam(key = "compositeKey", default = null, type = ArgumentType.STRING)),
            rootNavigationId = "flight_navigation",
            rootFragmentLabel = "flight_details_from_deeplink"
        )
    }

    companion object {
        val flightDetailsFactory = FlightDetailsFactory()
    }
}
