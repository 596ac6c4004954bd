package app.navigation

import app.navigation.arguments.ArgumentBuilder

class FlightSearchFactory : () -> TypedLinkNavRoute {
    override fun invoke(): TypedLinkNavRoute =
        TypedLinkNavRoute(
            NavigationRoute.FLIGHT_SEARCH.route,
            ArgumentBuilder.listOf(
                QueryParam("date", null, ArgumentType.STRING),
                QueryParam("isArrival", null, ArgumentType.BOOLEAN),
                QueryParam("query", null, ArgumentType.STRING)
            ),
            "flight_navigation",
            "flight_search"
        )

    companion object {
        val FACTORY = FlightSearchFactory()
    }
}
