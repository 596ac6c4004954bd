/*
 * Posts a captured loading flag into the view model's loadingFlag LiveData.
 */
package app.roadmap.viewmodel

class LoadingFlagUpdater(
	private val viewModel: RoadmapScreenViewModel,
	private val isLoading: Boolean,
)  {

	suspend operator fun invoke() {
		viewModel.loadingFlag.postValue(isLoading)
	}
}
