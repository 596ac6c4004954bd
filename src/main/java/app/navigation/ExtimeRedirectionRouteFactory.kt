package app.navigation

object ExtimeRedirectionRouteFactory :
    () -> TypedProfileRoute {

    /**
     * The url parameter is typed as URL and has no default value, and the activity is named by
     * string.
     */
    override fun invoke(): TypedProfileRoute =
        TypedProfileRoute(
            routePath = LinkRouteRegistry.EXTIME_REDIRECTION.path,
            queryParams = listOf(QueryParam("url", null, QueryParamType.URL)),
            className = "fr.pritadex.myairport.app_main.extime.ui.ExtimeRedirectionActivity",
        )
}
