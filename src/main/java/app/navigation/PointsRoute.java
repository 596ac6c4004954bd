/*
 * Route that opens the profile points activity by class name under POINTS, with null params.
 */
package app.navigation;

public final class PointsRoute extends ActivityDestination {
    public PointsRoute() {
        super(
                LinkRouteRegistry.POINTS.route,
                null, // no arguments
                "fr.pritadex.myairport.app_main.profile.points.ui.ProfilePointsActivity"
        );
    }
}
