/*
 * Builds the booking web view route with four unset query parameters, three strings and a float
 * price, plus a fully qualified activity class name.
 */
package app.navigation

class BookingWebViewFactory : () -> TypedProfileHomeRoute {
    override fun invoke(): TypedProfileHomeRoute =
        TypedProfileHomeRoute(
            NavigationRoute.BOOKING_WEBVIEW.route,
            listOf(
                QueryParam("eServiceCode", null, ArgumentType.STRING),
                QueryParam("url", null, ArgumentType.STRING),
                QueryParam("title", null, ArgumentType.STRING),
                QueryParam("price", null, ArgumentType.FLOAT)
            ),
            "fr.pritadex.myairport.app_main.booking.main.ui.BookingWebViewActivity"
        )

    companion object {
        // One shared instance of this stateless factory, so callers need not construct it each
        // time.
        val FACTORY = BookingWebViewFactory()
    }
}
