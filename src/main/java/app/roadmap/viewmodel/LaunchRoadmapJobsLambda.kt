/*
 * Starts the roadmap's parallel work inside the caller's scope: the airline fetch, the update and
 * the roadmap check each run in their own child coroutine, and a fourth child decides whether the
 * journey card shows. Only that fourth Job is returned, so joining it does not wait for the other
 * three, and cancelling it does not stop them.
 */
package app.roadmap.viewmodel

import android.content.Context
import app.auth.FetchPolicy
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.launchRoadmapJobs(
    context: Context,
    viewModel: RoadmapViewModel,
    model: RoadmapModel,
    fetchPolicy: FetchPolicy
): Job {
    launch {
        FetchAirlineLambda(viewModel, model)()
    }
    launch {
        LaunchUpdateLambda(context, viewModel, model, fetchPolicy)()
    }
    launch {
        CheckRoadmapLambda(viewModel, model)()
    }
    return launch {
        // Only for departures without check-in area or boarding gate whose status is not one of the listed ones
        val shouldShowJourneyCard =
            model.isArrival != true && model.checkingArea == null && model.boardingGate == null &&
                    model.statusName?.let {
                        it !in listOf(
                            "landed",
                            "arrived",
                            "take_off",
                            "",
                            "cancelled",
                            "boarding_closed",
                            "postponed"
                        )
                    } ?: false
        withContext(Dispatchers.Main) {
            // Compares first, so the state is written only when the decision changes; both the
            // read and the write run on Dispatchers.Main.
            if (viewModel.arrivalState.value.value != shouldShowJourneyCard) {
                viewModel.arrivalState.value.value = shouldShowJourneyCard
            }
        }
    }
}
