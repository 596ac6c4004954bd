/*
 * Route that opens a second points-conversion activity by class name under its own registry entry,
 * with null params.
 */
package app.navigation;

public final class FlyingBlueConversionRoute extends ActivityDestination {
    public FlyingBlueConversionRoute() {
        super(
                LinkRouteRegistry.POINTS_CONVERSION_FLYING_BLUE.route,
                null, // no arguments
                "fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueActivity"
        );
    }
}
