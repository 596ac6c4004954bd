/*
 * Returns a new TypedLinkRoute for the profile account path, with no argument list and an
 * activity's full class name.
 */
package app.navigation

object ProfileAccountRoute : () -> TypedLinkRoute {
    override fun invoke(): TypedLinkRoute {
        return TypedLinkRoute(
            Destination2.PROFILE_ACCOUNT.route,
            null,
            "fr.pritadex.myairport.app_main.profile.account.ui.ProfileAccountDetailsActivity"
        )
    }
}
