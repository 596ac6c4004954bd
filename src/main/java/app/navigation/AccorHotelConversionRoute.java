/*
 * Route that opens a points-conversion activity by its fully qualified class name, under the
 * POINTS_CONVERSION_ACCOR_HOTEL registry entry.
 */
package app.navigation;

public final class AccorHotelConversionRoute extends ActivityDestination {
    public AccorHotelConversionRoute() {
        super(
                LinkRouteRegistry.POINTS_CONVERSION_ACCOR_HOTEL.route,
                null, // no arguments
                "fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelActivity"
        );
    }
}
