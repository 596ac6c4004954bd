/*
 * For the menu handed to the mapSuccessValue block, rebuilds the tab titles into items and each
 * tab's tiles into pageCache. Inside a Main-dispatcher block it then copies them into restaurants
 * and cacheMap. A section tile expands into a header followed by its sub-tiles, and small POI
 * tiles are resolved against poiSources. The mapped result goes to processWithRetryDefault
 * together with viewModel.shops.
 */
package app.shop.ui

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import android.net.Uri
import app.cms.tile.JalteRelMenuHeaderModel
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import app.auth.Result2
import app.cms.JalteRelMenuPoiSmallModel
import app.cms.tile.JalteRelModel
import fr.pritadex.myairport.core.domain.model.zalritor.JalteRelMenuSection
import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorMenu
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuPoiSmall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import app.cms.tile.JalteRelMapper
import app.syronor.bookmarks.model.PoiItem
import poi.PoiUniverseItemModel

class MenuCollector(
    private val viewModel: ShopViewModel,
    private val poiSources: List<PoiItem>
) : FlowCollector<Result2<ZalriTorMenu>> {

    override suspend fun emit(value: Result2<ZalriTorMenu>) = collectMenu(value)

    private suspend fun collectMenu(result: Result2<ZalriTorMenu>) {
        DomainMapper.mapSuccessValue(result) { menu ->
            viewModel.items.clear()
            // Both maps are cleared so tabs missing from a new emission are dropped. cacheMap is
            // never cleared, so the LiveData of a removed tab keeps its last tiles.
            viewModel.pageCache.clear()

            // Tabs are keyed by the hash code of their id
            for (tab in menu.tabs) {
                // pageCache and cacheMap use this same key, so tabs with equal id hash codes
                // overwrite each other.
                viewModel.items[tab.id.hashCode().toLong()] = tab.title

                val tiles = mutableListOf<JalteRelModel>()

                for (tile in tab.items) {
                    if (tile is JalteRelMenuSection) {
                        // The logo redirection string is parsed into a Uri only when it is
                        // present; otherwise the header gets null.
                        tiles.add(JalteRelMenuHeaderModel(tile.id, tile.title, tile.titleColor, tile.logo, tile.logoRedirectionUrl?.let { url -> Uri.parse(url) }))
                        val subTiles = mutableListOf<JalteRelModel>()

                        for (subTile in tile.tiles) {
                            val tileModel = if (subTile is JalteRelMenuPoiSmall) {
                                // A small POI tile is kept only if poiSources holds a
                                // PoiUniverseItemModel with the matching universe id. The first
                                // match wins, and its label becomes the tile's title.
                                val poi = poiSources.firstOrNull {
                                    it is PoiUniverseItemModel && it.id == subTile.poiUniverseId
                                } as? PoiUniverseItemModel

                                poi?.let {
                                    JalteRelMenuPoiSmallModel(
                                        subTile.id,
                                        it,
                                        it.label,
                                        subTile.titleColor,
                                        subTile.titleGradient,
                                        subTile.backgroundColor,
                                        subTile.borderColor,
                                        subTile.image
                                    )
                                }
                            } else {
                                // If the mapper returns null for a sub-tile, that sub-tile is
                                // skipped below.
                                JalteRelMapper.toModel(subTile)
                            }

                            tileModel?.let { subTiles.add(it) }
                        }
                        tiles.addAll(subTiles)
                    } else {
                        JalteRelMapper.toModel(tile)?.let { tiles.add(it) }
                    }
                }

                // A tab whose tiles all map to null still gets an empty list.
                viewModel.pageCache[tab.id.hashCode().toLong()] = tiles
            }

            DomainMapper.withCoroutineContext(Dispatchers.Main) {
                // The copy keeps items' iteration order, and clearing items on the next emission
                // cannot change the map already published.
                viewModel.restaurants.value = LinkedHashMap(viewModel.items)

                viewModel.pageCache.forEach { (id, tiles) ->
                    val liveData = viewModel.cacheMap[id]
                    // Existing LiveData is updated in place so current observers get the new
                    // tiles; a new tab gets a fresh MutableLiveData.
                    if (liveData != null) {
                        liveData.value = tiles
                    } else {
                        viewModel.cacheMap[id] = MutableLiveData(tiles)
                    }
                }
            }
        }.processWithRetryDefault(viewModel.shops)
    }
}
