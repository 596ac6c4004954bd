/*
 * Route that opens the shopping orders activity by class name under ORDERS, with null params.
 */
package app.navigation;

public final class OrdersRoute extends ActivityDestination {
    public OrdersRoute() {
        super(
                LinkRouteRegistry.ORDERS.route,
                null, // no arguments
                "fr.pritadex.myairport.app_main.profile.orders.ui.ShoppingOrdersActivity"
        );
    }
}
