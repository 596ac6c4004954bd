/*
 * Route that opens the login activity with the same two BOOLEAN parameters as account creation.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

public final class ProfileLoginRoute extends ActivityDestination {
    public ProfileLoginRoute(int mask) {
        // The 1 bit of mask becomes homeOnSuccess: mask 1 gives true, and mask 0 or 2 gives false.
        // isFromShopping is always false through this constructor.
        this((mask & 1) != 0, false);
    }

    public ProfileLoginRoute(boolean homeOnSuccess, boolean isFromShopping) {
        super(
                LinkRouteRegistry.PROFILE_LOGIN.route,
                CollectionsKt.listOf(new QueryParam[]{
                        new QueryParam("homeOnSuccess", homeOnSuccess, ArgumentType.BOOLEAN),
                        new QueryParam("isFromShopping", isFromShopping, ArgumentType.BOOLEAN)
                }),
                "fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginActivity"
        );
    }
}
