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

/** The shops, restaurants or services of a terminal, near an area and a gate. */
class ShopListDestination(
    shopTypeIds: List<Int>, terminal: String?, area: String?, terminalName: String?, gate: String?, query: String?,
    isPartner: Boolean,
) : NavigationRoute2(
    LinkRouteRegistry.SERVICES_SEARCH.route,
    listOf(
        QueryParam("shopTypes", shopTypeIds.joinToString(","), ArgumentType.STRING),
        QueryParam("terminal", terminal, ArgumentType.STRING),
        QueryParam("area", area, ArgumentType.STRING),
        QueryParam("terminalName", terminalName, ArgumentType.STRING),
        QueryParam("gate", gate, ArgumentType.STRING),
        QueryParam("query", query, ArgumentType.STRING),
        QueryParam("partner", isPartner, ArgumentType.BOOLEAN),
    ),
    "services_navigation", "services_search", AnimationType.VERTICAL_SCROLL
)
