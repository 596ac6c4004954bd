/*
 * Calls the view model's fetchUserPoints and ignores the scope it is given;
 * LaunchPointsLoadsLambda runs it next to the user refresh.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope

internal class LoadPointsLambda(
    private val viewModel: PointsViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.fetchUserPoints()
    }
}
