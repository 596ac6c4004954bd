/*
 * Turns each emitted category result into a flat item list for PoiListViewModel. A failure goes to
 * handleResult through LoadResultSuspend. A success is flattened and published only when it
 * differs from the current list, and a POI refresh follows while the view model's POI state is
 * still empty.
 */
package app.syronor.bookmarks

import app.mapper.DomainMapper
import app.auth.Result2
import app.auth.Success
import app.syronor.bookmarks.model.HeaderItem
import app.syronor.bookmarks.model.PoiItem
import poi.PoiUniverseItemModel
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PoiCategoryCollector(
    private val viewModel: PoiListViewModel,
) : FlowCollector<Result2<List<PoiCategory>>> {
    override suspend fun emit(result: Result2<List<PoiCategory>>) {
        if (result !is Success) {
            DomainMapper.withCoroutineContext(Dispatchers.Main) {
                LoadResultSuspend(viewModel, result).invoke(this)
            }
            return
        }
        val list = mutableListOf<PoiItem>()
        // Each category adds a header and then one item per universe, and a null universe list
        // adds only the header. Example: category A with two universes and category B with null
        // give [A, A1, A2, B].
        for (category in result.data) {
            list.add(
                HeaderItem(
                    category.id,
                    category.name,
                    viewModel.getPoiState(),
                ),
            )
            category.poiUniverses?.let { universes ->
                list.addAll(
                    universes.map { u ->
                        PoiUniverseItemModel(u.id, category.id, u.name)
                    },
                )
            }
        }
        if (viewModel.pois != list) {
            viewModel.pois = list
            viewModel.handleItems(list)
        }
        // Reload when no POIs are held yet
        if (viewModel.poisState.value?.isNotEmpty() != true) {
            PoiListViewModel.refreshPois(viewModel)
        }
    }
}
