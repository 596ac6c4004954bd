/*
 * Builds a TypedSimpleRoute for the points conversion link path with one string query parameter,
 * partner, plus an activity's full class name.
 */
package app.navigation


class PointConversionRoute : () -> TypedSimpleRoute {
    override fun invoke(): TypedSimpleRoute {
        val route = LinkRouteRegistry.POINTS_CONVERSION.route
        val param = QueryParam("partner", null, ArgumentType.STRING)
        return TypedSimpleRoute(
            route,
            listOf(
                param
            ),
            "fr.pritadex.myairport.app_main.profile.points.ui.PointConversionActivity"
        )
    }
    companion object {
        /**
         * Shared factory instance; each invoke builds a new route.
         */
        val INSTANCE = PointConversionRoute()
    }
}
