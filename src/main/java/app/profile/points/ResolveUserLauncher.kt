/*
 * Coroutine wrapper that ignores its scope and delegates to PointsViewModel.loadConversionConfig
 * with the held view model.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope

class ResolveUserLauncher(
    private val viewModel: PointsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PointsViewModel.loadConversionConfig(
            viewModel = viewModel
        )
    }
}
