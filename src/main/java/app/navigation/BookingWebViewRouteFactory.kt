package app.navigation

object BookingWebViewRouteFactory :
    () -> ActivityRouteWithParams {

    /**
     * price is parsed as a float and the other parameters are strings, none with a default. The
     * activity is named by its qualified class name.
     */
    override fun invoke(): ActivityRouteWithParams =
        ActivityRouteWithParams(
            routePath = LinkRouteRegistry.BOOKING_WEBVIEW.path,
            queryParams = listOf(
                QueryParam("eServiceCode", null, QueryParamType.STRING),
                QueryParam("url", null, QueryParamType.STRING),
                QueryParam("title", null, QueryParamType.STRING),
                QueryParam("price", null, QueryParamType.FLOAT),
                QueryParam("trackingScreenName", null, QueryParamType.STRING),
            ),
            className = "fr.pritadex.myairport.app_main.booking.main.ui.BookingWebViewActivity",
        )
}
