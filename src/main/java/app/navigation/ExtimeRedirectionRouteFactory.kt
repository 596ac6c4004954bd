/*
 * Builds a profile route for the extime redirection entry. It takes one url-typed parameter named
 * url and launches the activity named by class.
 */
package app.navigation

object ExtimeRedirectionRouteFactory :
    () -> TypedProfileRoute {

    override fun invoke(): TypedProfileRoute =
        TypedProfileRoute(
            LinkRouteRegistry.EXTIME_REDIRECTION.route,
            listOf(QueryParam("url", null, ArgumentType.URL)),
            "fr.pritadex.myairport.app_main.extime.ui.ExtimeRedirectionActivity",
        )
}
