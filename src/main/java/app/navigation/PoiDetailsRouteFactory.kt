/*
 * Builds the details route for the shopping details path with one long parameter, shopId. The
 * route opens PoiDetailsActivity, named by its fully qualified class.
 */
package app.navigation

object PoiDetailsRouteFactory :
    () -> PoiDetailsRoute {

    override fun invoke(): PoiDetailsRoute =
        PoiDetailsRoute(
            routePath = LinkRouteRegistry.SHOPPING_DETAILS.path,
            queryParams = listOf(QueryParam("shopId", null, QueryParamType.LONG)),
            className = "fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity"
        )
}
