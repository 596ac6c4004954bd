/*
 * Passes a result and the view model's roadmaps holder to the mapper's default retry processing.
 */
package app.roadmap.viewmodel

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.auth.Result2

suspend fun CollectStateCoroutine(viewModel: RoadmapViewModel2, source: Result2<*>) =
    DomainMapper.processWithRetryDefault(source, viewModel.roadmaps)
