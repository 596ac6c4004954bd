/*
 * Loads the ZalriTor menu from either a secure cache entry or the network, and maps each source
 * into a ZalriTorMenu whose tabs hold tiles. The cache path casts the stored entities directly.
 * The network path checks every required field and throws an Exception when one of them is null.
 */
package zalritor.repository

import app.mapper.DomainMapper
import app.auth.DataSource
import app.cache.SecureCacheEntry
import app.cache.mapping.toJalteRel
import app.datasource.ZalriTorDataSource
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelEntity
import app.zalritor.ZalriTorMenuRepository
import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorMenu
import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorTab
import fr.pritadex.myairport.framework.zalritor.cache.model.ZalriTorMenuEntity

internal class ZalriTorMenuRepositoryImpl(
    internal val zalriTorMenuCacheDao: SecureCacheEntry<ZalriTorMenuEntity>,
    private val networkDao: ZalriTorMenuRepository
) : ZalriTorDataSource {

    override suspend fun getMenu(dataSource: DataSource): ZalriTorMenu? {
        return when (dataSource) {
            DataSource.CACHE -> getMenuFromCache()
            DataSource.NETWORK -> getMenuFromBackend()
        }
    }

    private suspend fun getMenuFromCache(): ZalriTorMenu? {
        // A missing cache entry gives null here, which skips the run block so that the method
        // returns null.
        val zalriTorMenu = zalriTorMenuCacheDao.get() as ZalriTorMenuEntity?

        zalriTorMenu?.run {
            val tabs = this.tabs.map { zalriTorTab ->
                val cmsTiles = zalriTorTab.items.map { (it as JalteRelEntity).toJalteRel() }
                ZalriTorTab(zalriTorTab.id, zalriTorTab.title, cmsTiles)
            }

            // This return leaves getMenuFromCache itself, not only the run block.
            return ZalriTorMenu(this.id, tabs)
        }

        return null
    }

    private suspend fun getMenuFromBackend(): ZalriTorMenu? {
        // A null menu from the network is returned as a plain null result, while a menu with
        // missing fields throws below.
        val zalriTorMenu = networkDao.getMenu() ?: return null

        val menuId = zalriTorMenu.id ?: throw Exception("ZalriTorMenu id can not be null")
        val zalriTorMenuTabs =
            zalriTorMenu.tabs ?: throw Exception("ZalriTorMenu tabs can not be null")

        val tabs = zalriTorMenuTabs.map { zalriTorMenuTab ->
            val zalriTorMenuTabId =
                zalriTorMenuTab.id ?: throw Exception("ZalriTorTab id can not be null")
            val zalriTorTabTitle =
                zalriTorMenuTab.title ?: throw Exception("ZalriTorTab title can not be null")
            val zalriTorTiles =
                zalriTorMenuTab.items ?: throw Exception("ZalriTorTab items can not be null")
            // Tiles that jalteRelFromJson returns as null are dropped, so a tab can end up with no
            // tiles. The cache path maps every item.
            val cmsTiles = zalriTorTiles.mapNotNull { jalteRelJson -> DomainMapper.jalteRelFromJson(jalteRelJson) }

            ZalriTorTab(
                zalriTorMenuTabId,
                zalriTorTabTitle,
                cmsTiles
            )
        }

        return ZalriTorMenu(menuId, tabs)
    }

}
