/*
 * Starts ResolveUserTask and ResolveUserLauncher for the view model as two sibling coroutines in
 * the given scope, so they run concurrently and invoke returns without waiting.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchCollectorsLambda(
    private val viewModel: PointsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            ResolveUserTask(viewModel).invoke(this)
        }
        scope.launch {
            ResolveUserLauncher(viewModel).invoke(this)
        }
    }
}
