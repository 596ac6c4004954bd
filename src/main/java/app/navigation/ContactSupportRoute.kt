/*
 * Returns a new TypedActivityRoute for the contact support path, with no argument list and an
 * activity's full class name.
 */
package app.navigation

object ContactSupportRoute : () -> TypedActivityRoute {
    override fun invoke(): TypedActivityRoute {
        return TypedActivityRoute(
            Destination2.CONTACT_SUPPORT.route,
            null,
            "fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportActivity"
        )
    }
}
