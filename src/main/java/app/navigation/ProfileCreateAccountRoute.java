/*
 * Route that opens the account creation activity with two BOOLEAN parameters, homeOnSuccess and
 * isFromShopping, whose values are boxed into QueryParam.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

public final class ProfileCreateAccountRoute extends ActivityDestination {
    public ProfileCreateAccountRoute() {
        // With no arguments, the route returns home on success and is not marked as coming from
        // shopping.
        this(true, false);
    }

    public ProfileCreateAccountRoute(boolean homeOnSuccess, boolean isFromShopping) {
        super(
                LinkRouteRegistry.PROFILE_ACCOUNT_CREATION.route,
                CollectionsKt.listOf(new QueryParam[]{
                        new QueryParam("homeOnSuccess", homeOnSuccess, ArgumentType.BOOLEAN),
                        new QueryParam("isFromShopping", isFromShopping, ArgumentType.BOOLEAN)
                }),
                "fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountActivity");
    }
}
