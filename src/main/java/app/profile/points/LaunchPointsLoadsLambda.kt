/*
 * Starts LoadPointsLambda and RefreshPointsLambda as sibling coroutines in the caller's scope, so
 * the points fetch and the user refresh run concurrently and neither waits for the other.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchPointsLoadsLambda(
    private val viewModel: PointsViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            LoadPointsLambda(viewModel).invoke(this)
        }
        scope.launch {
            RefreshPointsLambda(viewModel).invoke(this)
        }
    }
}
