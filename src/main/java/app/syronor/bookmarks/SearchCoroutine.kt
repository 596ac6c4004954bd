/*
 * Filters the view model's pois by a text query and posts the result, or refreshes the full list
 * when the query is null or blank. One pass gathers headers, matching items and their merchant
 * ids, and the list is then pruned. An empty result is replaced by one placeholder before the list
 * is posted on the main dispatcher.
 */
package app.syronor.bookmarks

import android.text.Editable
import app.main.list.DispatchingLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.poi.items.EmptyItem
import app.syronor.bookmarks.model.HeaderItem
import app.syronor.bookmarks.model.PoiItem as PoiItemModel2
import poi.PoiUniverseItemModel

class SearchCoroutine(
    val query: Editable?,
    val viewModel: PoiListViewModel
) {
    suspend fun run() {
        if (query != null && !query.isBlank()) {
            val newPoiList: MutableList<PoiItemModel2> = ArrayList()
            val merchants: MutableSet<Int> = LinkedHashSet()
            val iterator: Iterator<*> = viewModel.pois.iterator()
            while (iterator.hasNext()) {
                // Every entry in pois must be a PoiItem model; any other type fails this cast.
                val item = iterator.next() as PoiItemModel2
                // Headers are kept whatever the query is.
                if (item is HeaderItem) {
                    newPoiList.add(item)
                }
                if (item is PoiUniverseItemModel) {
                    // Case-insensitive substring match. For example, query "bar" keeps "Coffee
                    // Bar" and records its idMerchant, while "Bookshop" is skipped.
                    if (item.label.contains(query, true)) {
                        newPoiList.add(item)
                        merchants.add(item.idMerchant)
                    }
                }
            }
            // This runs only after the loop, so the lambda sees the complete merchant set.
            newPoiList.removeIf(PredicateAdapter(0) { DispatchingLambda(merchants, 6)(it) as Boolean })
            // The placeholder carries the query text, so the posted list is never empty.
            if (newPoiList.isEmpty()) {
                newPoiList.add(EmptyItem(query.toString()))
            }
            withContext(Dispatchers.Main) {
                PostListCoroutine(viewModel, newPoiList).run()
            }
        } else {
            PoiListViewModel.refreshPois(viewModel)
        }
    }
}
