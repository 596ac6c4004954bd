/*
 * Calls the view model's observeCurrentUser and ignores the given scope; LaunchPointsLoadsLambda
 * runs it next to the points fetch.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope

internal class RefreshPointsLambda(
    private val viewModel: PointsViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.observeCurrentUser()
    }
}
