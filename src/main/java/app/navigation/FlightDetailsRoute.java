/*
 * Graph route to the flight graph's details destination, carrying compositeKey as its only string
 * parameter; mask 16 keeps that list rather than nulling it.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

public final class FlightDetailsRoute extends NavigationRoute2 {
    public FlightDetailsRoute(String compositeKey) {
        super(
                LinkRouteRegistry.FLIGHT_DETAILS.route,
                CollectionsKt.listOf(new QueryParam("compositeKey", compositeKey, ArgumentType.STRING)),
                "flight_navigation",
                "flight_details_from_deeplink",
                16
        );
    }
}
