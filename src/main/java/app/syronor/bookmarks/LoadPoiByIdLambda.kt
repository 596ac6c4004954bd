/*
 * Fetches a place by id, converts and publishes it through processSyroNor, then hands the outcome
 * and the event LiveData to processWithRetryDefault.
 */
package app.syronor.bookmarks

import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault

suspend fun loadPoiById(viewModel: SyroNorBookmarkViewModel, poiId: Long) {
    val result = viewModel.getPoiByIdUseCase(poiId)
    val transformed = result.mapSuccessValue { poi ->
        processSyroNor(poi, viewModel)
    }
    transformed.processWithRetryDefault(viewModel.eventLiveData)
}
