/*
 * Route that opens the loyalty card activity by class name under LOYALTY_CARD, with null params.
 */
package app.navigation;

public final class LoyaltyCardRoute extends ActivityDestination {

    public LoyaltyCardRoute() {
        super(
                LinkRouteRegistry.LOYALTY_CARD.route,
                null,
                "fr.pritadex.myairport.app_main.profile.loyalty.ui.LoyaltyCardActivity"
        );
    }
}
