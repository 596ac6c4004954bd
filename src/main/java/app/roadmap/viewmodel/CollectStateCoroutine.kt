package app.roadmap.viewmodel

import app.mapper.processWithRetryDefault
import app.auth.Result2

/**
 * Passes the roadmaps LiveData along with the result to DomainMapper's default-retry processing.
 */
suspend fun CollectStateCoroutine(viewModel: RoadmapViewModel2, source: Result2<*>) =
    source.processWithRetryDefault(viewModel.roadmaps)
