/*
 * Builds an activity route for the booking web view entry with five query parameters, all null by
 * default. The price is typed as a float and the others as strings, and the target activity is
 * named by its fully qualified class name.
 */
package app.navigation

object BookingWebViewRouteFactory :
    () -> ActivityRouteWithParams {

    override fun invoke(): ActivityRouteWithParams =
        ActivityRouteWithParams(
            LinkRouteRegistry.BOOKING_WEBVIEW.route,
            listOf(
                QueryParam("eServiceCode", null, ArgumentType.STRING),
                QueryParam("url", null, ArgumentType.STRING),
                QueryParam("title", null, ArgumentType.STRING),
                QueryParam("price", null, ArgumentType.FLOAT),
                QueryParam("trackingScreenName", null, ArgumentType.STRING),
            ),
            "fr.pritadex.myairport.app_main.booking.main.ui.BookingWebViewActivity",
        )
}
