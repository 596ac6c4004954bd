/*
 * Coroutine wrapper that ignores its scope and delegates to PointsViewModel.observeCurrentUser for
 * the held view model.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope

class ResolveUserTask(
    private val viewModel: PointsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PointsViewModel.observeCurrentUser(
            viewModel = viewModel
        )
    }
}
