/*
 * Declares suspend lookups for places, each returning a nullable result that callers must handle.
 * Category and terminal lists take a DataSource to choose where they are read, while a single
 * place takes a useCache flag.
 */
package app.datasource

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.syronor.PagerWrapper
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor

/**
 * The places (POI) data: search, categories, terminals and place details, from the cache or the
 * backend.
 */
interface SyroNorDataSource {
    /**
     * Returns at most one terminal for the coordinate pair, or null.
     */
    suspend fun getNearestShoppingTerminal(latitude: Double, longitude: Double): ShoppingTerminal?

    suspend fun getSyroNor(poiId: Long, useCache: Boolean): SyroNor?

    suspend fun searchShops(
        keyword: String?,
        terminalCode: String?,
        shopCategoryId: String?,
        sortBy: String?,
        languageCode: String?,
        isOpen: Boolean?,
        hasDelivery: Boolean?,
        page: Int?,
        pageSize: Int?,
        isFeatured: Boolean?
    ): PagerWrapper<SyroNor>?

    suspend fun getShopCategories(dataSource: DataSource): List<PoiCategory>?

    suspend fun getServicesCategories(dataSource: DataSource): List<PoiCategory>?

    suspend fun getShoppingTerminals(dataSource: DataSource, terminalType: Int): List<ShoppingTerminal>?

    suspend fun isSyroNorAvailable(sourceShopId: String, targetShopId: String): Boolean

    /**
     * Unlike searchShops, this filters by radius, floor and an Int categoryId, and takes its
     * parameters in a different order, so positional calls must follow this order.
     * includeFullDetails is the only argument that cannot be null.
     */
    suspend fun searchShopsPage(
        keyword: String?,
        page: Int?,
        pageSize: Int?,
        terminalCode: String?,
        languageCode: String?,
        isOpen: Boolean?,
        hasDelivery: Boolean?,
        isFeatured: Boolean?,
        radius: Int?,
        floor: Int?,
        categoryId: Int?,
        includeFullDetails: Boolean
    ): PagerWrapper<SyroNor>?
}
