/*
 * Hands the given roadmap model to the view model by assigning it to roadmapModelLiveData.
 */
package app.roadmap.viewmodel

import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel

class PublishRoadmapLambda(private val repository: RoadmapViewModel, private val model: RoadmapModel) {
    suspend fun invoke() {
        repository.roadmapModelLiveData.value = model
    }
}
