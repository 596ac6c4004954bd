package app.navigation

/**
 * The maintenance screen, shown while the server is down.
 */
class ReservedRoute : ActivityDestination(
    LinkRouteRegistry.SERVER_DOWN.route,
    null,
    "fr.pritadex.myairport.app_main.maintenance.ui.ServerDownActivity"
)
