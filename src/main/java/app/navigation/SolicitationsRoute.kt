/*
 * Returns a new SolicitationsActivityRoute for the solicitations path, with no argument list and
 * an activity's full class name.
 */
package app.navigation

object SolicitationsRoute : () -> SolicitationsActivityRoute {
    override fun invoke(): SolicitationsActivityRoute {
        return SolicitationsActivityRoute(
            Destination2.SOLICITATIONS.route,
            null,
            "fr.pritadex.myairport.app_main.profile.account.ui.ProfileSolicitationsActivity"
        )
    }
}
