/*
 * Fetches one page of roadmap places for a filter request and passes the result to
 * RoadmapPageHandler. The runner is built from the request's filters, a page size of 10 and the
 * view model's current pageIndex. It runs on the IO dispatcher, and its result is handled on Main,
 * where the handler writes live data.
 */
package app.syronor.bookmarks

import app.syronor.bookmarks.model.PoiFilterState2
import app.repository.AuthorizedDataRequestRunner
import app.repository.SyroNorRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoadmapFetchAction(
    private val viewModel: RoadmapPoiViewModel,
    private val request: PoiFilterState2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val useCase = viewModel.getPoisForRoadmapUseCase
        val grp1 = request.firstFilter ?: ""
        val grp2 = request.secondFilter ?: ""
        val grp3 = request.thirdFilter ?: ""
        val grp4 = request.fourthFilter ?: ""
        // Category codes are joined with "|", so codes A and B give "A|B"; null filters above
        // become empty strings.
        val grp5 = request.categories.map { it.code }.joinToString(separator = "|")
        val filters = AuthorizedDataRequestRunner(
            useCase.repository as SyroNorRepository,
            grp1,
            grp2,
            grp3,
            grp4,
            grp5,
            request.isPublic,
            request.isLoyalty,
            10, // requested page size
            viewModel.pageIndex,
            true
        )
        val result = withContext(Dispatchers.IO) {
            filters.invoke(this)
        }
        withContext(Dispatchers.Main) {
            val resolver = RoadmapPageHandler(result, viewModel)
            resolver.invoke(this)
        }
    }
}
