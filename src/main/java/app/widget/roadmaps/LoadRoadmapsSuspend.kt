/*
 * Loads roadmaps once using the CACHE fetch policy and stores the outcome on the component. Only
 * the first value emitted by the flow is used.
 */
package app.widget.roadmaps

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.FetchPolicy
import app.auth.Success
import app.cache.mapping.firstFlowValue
import app.widget.RoadmapWidgetFactory

class LoadRoadmapsSuspend(private val component: RoadmapWidgetFactory) {

    suspend operator fun invoke() {
        // Both branches return the same use case, so variant does not affect what is loaded.
        val useCase = when (component.variant) {
            0 -> component.getRoadmapsUseCase
            else -> component.getRoadmapsUseCase
        }
        // An empty result replaces the roadmaps with an empty list, and a success replaces them
        // with the loaded data.
        when (val resource = useCase(FetchPolicy.CACHE).firstFlowValue()) {
            // an error keeps the current roadmaps
            is ErrorSignal -> { }
            is EmptyResult -> component.roadmaps = emptyList()
            is Success -> component.roadmaps = resource.data
        }
    }
}
