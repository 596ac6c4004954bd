package app.navigation;

import kotlin.collections.CollectionsKt;

/**
 * Parking search page.
 * @param terminal - terminal code
 */
public final class ParkingSearchRoute extends NavigationRoute2 {
    public ParkingSearchRoute(final String terminal) {
        // The AnimationType constructor skips the mask, so terminal is always kept and the
        // transition is VERTICAL_SCROLL.
        super(
                LinkRouteRegistry.BOOKING_PARKING_SEARCH.route,
                CollectionsKt.listOf(new QueryParam("terminal", terminal, ArgumentType.STRING)),
                "booking_navigation",
                "booking_parking_search",
                AnimationType.VERTICAL_SCROLL
        );
    }
}
