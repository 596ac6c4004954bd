/*
 * Shows a loading state, then runs the points fetch and user refresh on Dispatchers.Default,
 * returning once both launched coroutines finish.
 */
package app.profile.points

import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReloadPointsLambda(
    private val viewModel: PointsViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Set before leaving the caller's thread, so invoke must start on Main, as LiveData's
        // value setter requires.
        viewModel.userLiveData.value = LoadingEvent()
        withContext(Dispatchers.Default) {
            LaunchPointsLoadsLambda(viewModel).invoke(this)
        }
    }
}
