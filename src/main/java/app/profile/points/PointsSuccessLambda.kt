package app.profile.points

import fr.pritadex.myairport.core.domain.model.profile.User

/** Publishes the loyalty points of the current user that the user flow brings. */
internal class PointsSuccessLambda(
    private val viewModel: PointsViewModel2
) : suspend (Any?) -> Unit {
    override suspend fun invoke(user: Any?) {
        LoyaltyPointsLambda(viewModel).execute(user as User)
    }
}
