/*
 * Turns the stored bookmark ids into a display list of POIs, grouped under category headers.
 * getBookmarks fetches the ids and, on success, loadBookmarkItems resolves each id from poiCache
 * or from poiServicesSource.getPoi. loadCategories then fills categories once through
 * fetchCategories, which merges the service and shop lists. poiCache and categories live as long
 * as the repository, so later calls reuse them.
 */
package app.bookmarks2

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.fetch.NetworkFirstFetcher
import app.indoor.poi.GetPoiTerminalsUseCase
import app.indoor.poi.GetServicesCategoriesUseCase
import app.shop.domain.GetShopCategoriesUseCase
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarksHeaderModel
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.last
import app.auth.FetchPolicy
import app.poi.mapper.toPoiBookmarkModel

class PoiBookmarkRepository(
    val bookmarkIdsFetcher : NetworkFirstFetcher,
    val poiServicesSource : GetServicesCategoriesUseCase,
    val poiShopSource : GetShopCategoriesUseCase,
     val bookmarkStore : GetPoiTerminalsUseCase,
) {
    /**
     * Assigned only by loadCategories and never cleared; if the fetch returns an empty list, the
     * next call fetches again.
     */
    private var categories: List<PoiCategory> = emptyList()
    private val poiCache = mutableMapOf<Long, SyroNor>()

    private suspend fun fetchCategories(): List<PoiCategory> {
        // Both are assigned before they are read, because coroutineScope returns only after both
        // launched children finish.
        lateinit var categoriesServices: Result2<List<PoiCategory>>
        lateinit var categoriesShop: Result2<List<PoiCategory>>
        // Both category lists are loaded in parallel
        coroutineScope {
            launch {
                // last() waits for the flow to complete and keeps only its final emission.
                categoriesServices = poiServicesSource.getCategories(FetchPolicy.CACHE_FIRST).last()
            }
            launch {
                categoriesShop = poiShopSource(FetchPolicy.CACHE_FIRST).last()
            }
        }
        // The set drops a category that equals one in the other list, and a non-Success result
        // adds nothing.
        val result = mutableSetOf<PoiCategory>().apply {
            val l = categoriesServices
            if (l is Success) addAll(l.data)
            val l2 = categoriesShop
            if (l2 is Success) addAll(l2.data)
        }
        return result.sortedBy { it.name }
    }

    private suspend fun loadBookmarkItems(ids:List<Long>, favorite:Boolean): Result2<List<Any>>{
        val bookmarksPois = ids.mapNotNull { id ->
            poiCache[id]?.toPoiBookmarkModel(favorite)?: run {
                val rs = poiServicesSource.getPoi(id)
                if (rs is Success){
                    poiCache[id] = rs.data
                    rs.data.toPoiBookmarkModel(favorite)
                }else null
            }
        }

        val items = mutableListOf<Any>()

        loadCategories()
        val haveCategories= categories.isNotEmpty()
        if (haveCategories){
            // Example: categories A (id 1) and B (id 2) with POIs x (category 2), y (category 1)
            // and z (no category) give [header A, y, header B, x]. z is left out, and so is any
            // POI whose category is not listed.
            categories.forEach { category ->
                bookmarksPois.filter { poi -> poi.categoryId?.let { categoryId -> categoryId == category.id.toLong() }?:false }
                    .sortedBy { poi -> poi.name }
                    .takeIf { pois -> pois.isNotEmpty() }
                    ?.let { pois ->
                        items.add(PoiBookmarksHeaderModel(category.name,category.id.toLong()))
                        items.addAll(pois)
                    }
            }
        }else{
            // With no categories, every resolved POI is listed flat, sorted by name.
            items.addAll(bookmarksPois.sortedBy { poi -> poi.name })
        }

        // EmptyResult also covers the case where every id lookup failed.
        return if (items.isEmpty()) EmptyResult(null) else Success(items, null)
    }
    /**
     * A fetch that is empty or failed is wrapped again with the same source and error, so no POI
     * or category is loaded.
     */
    suspend fun getBookmarks( favorite:Boolean): Result2<List<Any>> {
        val ids:Result2<List<Any>> =
            when (val rs = bookmarkIdsFetcher.fetch()) {
            is Success -> {  loadBookmarkItems(rs.data,favorite) }
            is EmptyResult -> {  EmptyResult(rs.source) }
            is ErrorSignal -> {  ErrorSignal(rs.error, rs.source) }
        }
        return ids
    }

    private suspend fun loadCategories() {
        if (categories.isNotEmpty()) return

        categories = fetchCategories()
    }
}
