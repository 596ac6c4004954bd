/*
 * Graph route to the booking graph's home destination; mask 18 sets the 2 bit, so params stay
 * null.
 */
package app.navigation;

public final class BookingHomeRoute extends NavigationRoute2 {
    public BookingHomeRoute() {
        super(
                LinkRouteRegistry.BOOKING_HOME.route,
                null,
                "booking_navigation",
                "booking_navigation_home",
                18
        );
    }
}
