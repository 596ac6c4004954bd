/*
 * Shows a loading state, then deletes the model's roadmap on the IO dispatcher. A failure logs the
 * error and posts a CloseScreenEvent; success or an empty result finishes the activity and then
 * navigates with a BooleanEvent(true).
 */
package app.roadmap.viewmodel

import androidx.fragment.app.FragmentActivity
import app.auth.EmptyResult
import app.auth.ErrorSignal as Failure
import app.auth.Success
import app.logging.AppLogger
import app.navigation.BooleanEvent
import app.navigation.NavigationUtils2 as NavigationUtils
import displaymode.CloseScreenEvent
import displaymode.LoadingEvent
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.startRoadmapFetchLambda(
    viewModel: RoadmapViewModel,
    model: RoadmapModel,
    activity: FragmentActivity,
) {
    // Set before the switch to IO, while still on the caller's dispatcher.
    viewModel.roadmapLiveData.value = LoadingEvent()
    withContext(Dispatchers.IO) {
        val result = viewModel.roadmapUseCase.deleteRoadmap(model.id)
        when (result) {
            is Failure -> {
                AppLogger.d(result.error)
                // Uses postValue, because this code runs inside the IO context.
                viewModel.roadmapLiveData.postValue(CloseScreenEvent())
            }

            is Success<*>, is EmptyResult -> {
                activity.finish()
                activity.overridePendingTransition(0, 2130772017)
                NavigationUtils.navigate(BooleanEvent(true), activity)
            }

            else -> {}
        }
    }
}
