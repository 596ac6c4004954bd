/*
 * Converts each domain Roadmap to a RoadmapModel on the caller's dispatcher, then publishes the
 * list and its source on the main dispatcher; an empty input publishes an empty list.
 */
package app.roadmap.viewmodel

import app.auth.Result2
import app.common.AppUtils
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MapRoadmapsCoroutine(viewModel: RoadmapViewModel2, roadmaps: List<Roadmap>, source: Result2<*>) {
    val models = roadmaps.map { AppUtils.toRoadmapModel(it) }
    withContext(Dispatchers.Main) { PublishRoadmapsCoroutine(viewModel, models, source) }
}
