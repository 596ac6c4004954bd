package app.navigation

object SolveRaRouteFactory :
    () -> SolveRaRoute {

    /**
     * The class name is a plain string and must match the activity's fully qualified name.
     */
    override fun invoke(): SolveRaRoute =
        SolveRaRoute(
            routePath = LinkRouteRegistry.SANITARY_REPORT.path,
            navArguments = null,
            className = "fr.pritadex.myairport.app_main.sanitary.ui.SolveRaActivity",
        )
}
