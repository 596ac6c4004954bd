package app.navigation

import app.arguments.ArgumentBuilder

class PointConversionRoute : () -> TypedSimpleRoute {
    override fun invoke(): TypedSimpleRoute {
        val route = Destination2.POINTS_CONVERSION.route
        val param = QueryParam("partner", null, ArgumentType.STRING)
        // The activity is named by a string, so renaming it breaks this route. partner is the only
        // query parameter.
        return TypedSimpleRoute(
            route,
            ArgumentBuilder.of(
                param
            ),
            "fr.pritadex.myairport.app_main.profile.points.ui.PointConversionActivity"
        )
    }
    companion object {
        val INSTANCE = PointConversionRoute()
    }
}
