package app.navigation

import android.content.Context
import android.net.Uri

/** The app links that the roadmap's tiles open: each destination is a route of the app scheme with its parameters. */
object NavigationLinks {
    fun buildLink(destination: DeepLink, context: Context): Uri = NavigationUtils2.buildUri(destination, context)
}

/** The parking search of a terminal. */
class ParkingBookingDestination(terminalCode: String?) : NavigationRoute2(
    LinkRouteRegistry.BOOKING_PARKING_SEARCH.route,
    listOf(QueryParam("terminal", terminalCode, ArgumentType.STRING)),
    "booking_navigation", "booking_parking_search", AnimationType.VERTICAL_SCROLL
)

/** The indoor map, on a terminal. */
class TerminalMapDestination(terminalName: String?) : NavigationRoute2(
    LinkRouteRegistry.MAP.route,
    listOf(QueryParam("terminal", terminalName, ArgumentType.STRING)),
    "map_navigation", "map", AnimationType.VERTICAL_SCROLL
)

/** The flight booking web page, with its title. */
class WebViewDestination(url: String, title: String?) : ActivityDestination(
    LinkRouteRegistry.EXTIME_REDIRECTION.route,
    listOf(QueryParam("url", url, ArgumentType.URL), QueryParam("title", title, ArgumentType.STRING)),
    "fr.pritadex.myairport.app_main.extime.ui.ExtimeRedirectionActivity"
)

/**
 * The shops, restaurants or services along a roadmap's flight (RoadmapPoiActivity): the categories, the terminal and
 * area of departure, the terminal and gate of arrival, the area switch and the partner switch.
 */
typealias ShopListDestination = BookingRoute
