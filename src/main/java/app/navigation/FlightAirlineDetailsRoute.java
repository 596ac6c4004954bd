package app.navigation;

import app.arguments.ArgumentBuilder;

public final class FlightAirlineDetailsRoute extends NavigationRoute2 {
    public FlightAirlineDetailsRoute(String iataCode) {
        // Mask 16 leaves bit 2 clear, so the single iataCode parameter is kept.
        super(
                LinkRouteRegistry.AIRLINE_DETAILS.route,
                ArgumentBuilder.build(new QueryParam("iataCode", iataCode, ArgumentType.STRING)),
                "flight_navigation",
                "flight_airline_details_from_deeplink",
                16
        );
    }
}
