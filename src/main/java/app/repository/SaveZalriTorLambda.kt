/*
 * Converts a ZalriTor menu into a ZalriTorMenuEntity and saves it in the ZalriTor menu cache DAO.
 * Each tab becomes a ZalriTorTabEntity holding its id, its title and the tiles that
 * toJalteRelEntity can map, and the menu keeps its id and tab order.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorMenu
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelEntity
import fr.pritadex.myairport.framework.zalritor.cache.model.ZalriTorMenuEntity
import app.cache.mapping.toJalteRelEntity
import shop.dinetab.ZalriTorTabEntity
import zalritor.repository.ZalriTorMenuRepositoryImpl

import java.util.ArrayList

class SaveZalriTorLambda(
    private val owner: ZalriTorRepositoryImpl,
) : suspend (ZalriTorMenu) -> Unit {
    override suspend operator fun invoke(menu: ZalriTorMenu) {
        // Throws ClassCastException unless the data source is a ZalriTorMenuRepositoryImpl.
        val dao = (owner.zalriTorDataSource as ZalriTorMenuRepositoryImpl).zalriTorMenuCacheDao
        val menuId = menu.id
        val tabs = menu.tabs
        // Sized to the tab count because every tab yields exactly one entity, even when none of
        // its items map.
        val tabEntities = ArrayList<ZalriTorTabEntity>(tabs.size)

        for (tab in tabs) {
            val tabId = tab.id
            val title = tab.title
            val items = tab.items
            // Left unsized because the number of kept tiles is only known after mapping; a tab of
            // 5 items where 2 map to null stores 3 tiles.
            val tiles = ArrayList<JalteRelEntity>()

            // Tiles without a cache form are skipped
            for (item in items) {
                val entity = item.toJalteRelEntity()
                if (entity != null) {
                    tiles.add(entity)
                }
            }
            val zalriTorTabEntity = ZalriTorTabEntity(tabId, title, tiles)
            tabEntities.add(zalriTorTabEntity)
        }
        val zalriTorMenuEntity = ZalriTorMenuEntity(menuId, tabEntities)
        dao.save(zalriTorMenuEntity)
    }
}
