package app.syronor.bookmarks

import app.mapper.DomainMapper
import app.domain.result.LoadResult
import app.domain.result.SuccessResult
import app.syronor.items.HeaderItem
import poi.PoiUniverseItemModel
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector

class PoiCategoryCollector(
    private val viewModel: PoiListViewModel,
) : FlowCollector<LoadResult> {
    override suspend fun emit(result: LoadResult) {
        // A non-success result goes to handleResult on Main and stops here, leaving pois
        // unchanged.
        if (result !is SuccessResult) {
            DomainMapper.withCoroutineContext(Dispatchers.Main) {
                LoadResultSuspend(viewModel, result).invoke(this)
            }
            return
        }
        // Each category adds a header followed by its universes. For example, categories with 3
        // and 0 universes give 5 items.
        val list = mutableListOf<Any>()
        for (category in result.data as List<PoiCategory>) {
            list.add(
                HeaderItem(
                    category.id,
                    category.name,
                    viewModel.getPoiState(),
                ),
            )
            // A null universe list adds only the header.
            category.poiUniverses?.let { universes ->
                list.addAll(
                    universes.map { u ->
                        PoiUniverseItemModel(u.id, category.id, u.name)
                    },
                )
            }
        }
        // handleItems runs only when the rebuilt list differs from the current one by equals.
        if (viewModel.pois != list) {
            viewModel.pois = list
            viewModel.handleItems(list)
        }
        // Reload when no POIs are held yet
        if (viewModel.poisState.value?.isNotEmpty() != true) {
            viewModel.refreshPois()
        }
    }
}
