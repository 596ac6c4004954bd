/*
 * Runs LaunchCollectorsLambda on Dispatchers.Default, and withContext waits until both coroutines
 * it launches in that scope finish before invoke returns.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InitPointsLambda(
    private val viewModel: PointsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            LaunchCollectorsLambda(viewModel).invoke(this)
        }
    }
}
