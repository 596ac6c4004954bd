/*
 * Builds the create password route from NavigationRoute, with unset string userId and code
 * parameters and the fully qualified activity class name to open.
 */
package app.navigation

class ProfileCreatePasswordFactory : () -> TypedLoginRoute {
    override fun invoke(): TypedLoginRoute =
        TypedLoginRoute(
            NavigationRoute.PROFILE_CREATE_PASSWORD.route,
            listOf(QueryParam("userId", null, ArgumentType.STRING), QueryParam("code", null, ArgumentType.STRING)),
            "fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordActivity"
        )

    companion object {
        val FACTORY = ProfileCreatePasswordFactory()
    }
}
