/*
 * Fetches the view model's loading flag through its use case, then publishes it via
 * LoadingFlagUpdater on Main.
 */
package app.roadmap.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadingFlagLoader(
	private val viewModel: RoadmapScreenViewModel,
)  {

	suspend operator fun invoke() {
		val isLoading = viewModel.loadingFlagUseCase()
		withContext(Dispatchers.Main) {
			LoadingFlagUpdater(viewModel, isLoading)()
		}
	}
}
