/*
 * Graph route to the flight graph's airline details destination, carrying the given iataCode as
 * its only string parameter; mask 16 leaves the 2 bit clear, so the parameter is kept.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

public final class FlightAirlineDetailsRoute extends NavigationRoute2 {
    public FlightAirlineDetailsRoute(String iataCode) {
        super(
                LinkRouteRegistry.AIRLINE_DETAILS.route,
                CollectionsKt.listOf(new QueryParam("iataCode", iataCode, ArgumentType.STRING)),
                "flight_navigation",
                "flight_airline_details_from_deeplink",
                16
        );
    }
}
