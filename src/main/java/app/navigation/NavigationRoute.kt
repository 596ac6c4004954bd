/*
 * Plays LinkRouteRegistry's role for the web redirector's links. Every key here also exists in
 * LinkRouteRegistry, but it is paired with its own factory.
 */
package app.navigation

/**
 * The routes of the web redirector (https://<redirector>/app/<route>?<params>): each route key with the
 * link it opens.
 */
enum class NavigationRoute(@JvmField val route: String, private val linkFactory: () -> DeepLink) : RouteSpec {
    HOME("home", HomeFactory),
    FLIGHT_HOME("flight_home", FlightHomeFactory),
    FLIGHT_SEARCH("flight_search", FlightSearchFactory.FACTORY),
    FLIGHT_DETAILS("flight_details", FlightDetailsFactory.flightDetailsFactory),
    BOOKING_HOME("booking_home", BookingHomeFactory),
    BOOKING_PARKING_SEARCH("booking_parking_search", BookingParkingSearchFactory.FACTORY),
    BOOKING_WEBVIEW("booking_webview", BookingWebViewFactory.FACTORY),
    /**
     * Unlike the registry's MAP entry, this builds a MapHomeRoute with no arguments.
     */
    MAP("map", { MapHomeRoute() }),
    PROFILE_CREATE_PASSWORD("profile_create_password", ProfileCreatePasswordFactory.FACTORY);

    override fun getName(): String = route

    /**
     * The factory runs on every call.
     */
    override fun getDeepLink(): DeepLink = linkFactory()
}
