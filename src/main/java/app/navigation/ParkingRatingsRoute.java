/*
 * Route that opens the parking ratings activity by class name under PARKING_RATINGS, with null
 * params.
 */
package app.navigation;

public final class ParkingRatingsRoute extends ActivityDestination {
    public ParkingRatingsRoute() {
        super(LinkRouteRegistry.PARKING_RATINGS.route,
                null,
                "fr.pritadex.myairport.app_main.booking.parking.ui.ParkingRatingsActivity"
        );
    }
}
