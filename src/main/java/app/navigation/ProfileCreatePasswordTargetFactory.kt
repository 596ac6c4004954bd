/*
 * Same parameters and activity class as the NavigationRoute-based create password factory, but the
 * route string comes from LinkRouteRegistry and the result is a TypedRoute.
 */
package app.navigation

class ProfileCreatePasswordTargetFactory : () -> TypedRoute {
    override fun invoke(): TypedRoute =
        TypedRoute(
            LinkRouteRegistry.PROFILE_CREATE_PASSWORD.route,
            listOf(QueryParam("userId", null, ArgumentType.STRING), QueryParam("code", null, ArgumentType.STRING)),
            "fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordActivity"
        )

    companion object {
        val FACTORY = ProfileCreatePasswordTargetFactory()
    }
}
