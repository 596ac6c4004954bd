/*
 * Graph route to the flight_search destination under FLIGHT_HOME, with mask 18 and null params.
 */
package app.navigation;

public final class FlightHomeRoute extends NavigationRoute2 {

    public FlightHomeRoute() {
        super(
                LinkRouteRegistry.FLIGHT_HOME.route,
                null,
                "flight_navigation",
                "flight_search",
                18
        );
    }
}
