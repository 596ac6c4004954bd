/*
 * Puts a new BannerInitEvent into the view model's roadmapLiveData.
 */
package app.roadmap.viewmodel

import displaymode.BannerInitEvent

class SendEventLambda(private val repository: RoadmapViewModel) {
    suspend fun invoke() {
        repository.roadmapLiveData.value = BannerInitEvent()
    }
}
