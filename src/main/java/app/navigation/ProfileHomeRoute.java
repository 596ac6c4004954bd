/*
 * Route that opens the profile home activity by class name under PROFILE_HOME, with null params.
 */
package app.navigation;

public final class ProfileHomeRoute extends ActivityDestination {
    public ProfileHomeRoute() {
        super(
                LinkRouteRegistry.PROFILE_HOME.route,
                null, // no arguments
                "fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeActivity"
        );
    }
}
