/*
 * Builds an activity route for the sanitary report entry with no query parameters, launching
 * SolveRaActivity by its class name.
 */
package app.navigation

object SolveRaRouteFactory :
    () -> TypedActivityRoute {

    override fun invoke(): TypedActivityRoute =
        TypedActivityRoute(
            LinkRouteRegistry.SANITARY_REPORT.route,
            null,
            "fr.pritadex.myairport.app_main.sanitary.ui.SolveRaActivity",
        )
}
