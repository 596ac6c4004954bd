/*
 * Graph route to the same flight_search destination as FlightHomeRoute, but under FLIGHT_SEARCH.
 * It declares date, isArrival and query parameters, all with null values, and uses mask 16 so the
 * declared keys and types stay on the route.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

public final class FlightSearchRoute extends NavigationRoute2 {
    public FlightSearchRoute() {
        super(
                LinkRouteRegistry.FLIGHT_SEARCH.route,
                CollectionsKt.listOf(new QueryParam[]{
                        new QueryParam("date", null, ArgumentType.STRING),
                        new QueryParam("isArrival", null, ArgumentType.BOOLEAN),
                        new QueryParam("query", null, ArgumentType.STRING)
                }),
                "flight_navigation",
                "flight_search",
                16
        );
    }
}
