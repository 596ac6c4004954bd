/*
 * Works out whether an indoor route exists for the roadmap and stores the answer in the view
 * model's loadingState on the main thread. A non-null loadingState counts as already answered, so
 * the lookup is skipped.
 */
package app.roadmap.viewmodel

import app.util.onSuccess
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckRoadmapLambda(private val repository: RoadmapViewModel, private val model: RoadmapModel) {
    suspend operator fun invoke() {
        if (repository.loadingState.value !=
            null
        ) {
            return
        }
        // Route availability is only looked up for departures.
        if (model.isArrival != false) {
            return withContext(Dispatchers.Main) {
                repository.loadingState.value = false
            }
        }
        val checkingArea = model.checkingArea
        val checkInPoiId = model.checkInPoiId
        val boardingGate = model.boardingGate
        val boardingPoiId = model.boardingPoiId
        repository.isRouteAvailableUseCase
            .searchIndoorPois(
                checkingArea,
                checkInPoiId,
                boardingGate,
                boardingPoiId
            ).onSuccess { available ->
                withContext(Dispatchers.Main) {
                    // Once an answer is stored here, later calls stop at the first check.
                    repository.loadingState.value = available
                }
            }
    }
}
