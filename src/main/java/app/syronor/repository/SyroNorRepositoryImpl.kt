/*
 * Answers shop, terminal, category and route queries by delegating to a network DAO and, for
 * category and terminal lists, to cache entries chosen by a DataSource argument. Results are
 * converted to domain models through DomainMapper functions. The POI and pager conversions also
 * receive the API base URL from a Provider and a culture name fetched from the CultureProvider on
 * each call. A null result from the network or cache is returned as null rather than raised as an
 * error.
 */
package app.syronor.repository

import app.auth.DataSource
import app.cache.PrefixedBookCache
import app.cache.SecureCacheEntry
import dagger.Lazy
import app.language.CultureProvider
import app.mapper.DomainMapper.Companion.toSyroNor
import app.mapper.DomainMapper.Companion.toPagerWrapper
import app.mapper.toPoiCategory
import app.mapper.DomainMapper.Companion.toPoiCategory
import app.mapper.toShoppingTerminal
import app.mapper.DomainMapper.Companion.toShoppingTerminal
import fr.pritadex.myairport.framework.syronor.datasource.cache.model.PoiCategoryEntity
import fr.pritadex.myairport.framework.syronor.datasource.cache.model.ShoppingTerminalEntity
import app.datasource.SyroNorDataSource
import javax.inject.Provider
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.syronor.PagerWrapper
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import syronor.api.SyroNorNetworkDao

/**
 * The three cache entries are only read here, never written. The Lazy wrapper defers creating the
 * CultureProvider until a POI or pager result actually needs a culture name.
 */
class SyroNorRepositoryImpl(
    val shoppingTerminalCacheDao: PrefixedBookCache,
    val servicesCategoryCacheDao: SecureCacheEntry<List<PoiCategoryEntity>>,
    val shopCategoryCacheDao: SecureCacheEntry<List<PoiCategoryEntity>>,
    private val networkDao: SyroNorNetworkDao,
    val apiBaseUrl: Provider<String>,
    val getCultureCodeUseCase: Lazy<CultureProvider>,
) : SyroNorDataSource {
    override suspend fun getNearestShoppingTerminal(latitude: Double, longitude: Double): ShoppingTerminal? {
        return networkDao.findNearestTerminal(latitude, longitude)?.let { toShoppingTerminal(it) }
    }

    override suspend fun getSyroNor(poiId: Long, useCache : Boolean): SyroNor? {

        // useCache is passed straight to the network DAO. The culture name is fetched per call, so
        // a changed culture applies from the next request on.
        return networkDao.getPoiById(poiId, useCache)?.let {
            toSyroNor(it ,apiBaseUrl.get(), getCultureCodeUseCase.get().fetchCultureName() )
        }
    }

    override suspend fun searchShops(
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
    ): PagerWrapper<SyroNor>? {
        // Every argument is nullable and several share a type, so they are forwarded positionally
        // in declaration order. A swapped pair would still compile, so keep this order matched to
        // getPoisForRoadmap's parameters.
        return networkDao.getPoisForRoadmap(
            keyword,
            terminalCode,
            shopCategoryId,
            sortBy,
            languageCode,
            isOpen,
            hasDelivery,
            page,
            pageSize,
            isFeatured
        )?.let {
            toPagerWrapper(it,
                apiBaseUrl.get(),
                getCultureCodeUseCase.get().fetchCultureName()
            )
        }

    }

    override suspend fun getShopCategories(
        dataSource: DataSource,
    ) = when (dataSource) {
        DataSource.CACHE -> shopCategoryCacheDao.get()?.map { toPoiCategory(it) }
        // filterNotNull drops null elements from the network list before mapping, while the cached
        // list is mapped as is. A null list yields null; an empty list yields an empty list.
        DataSource.NETWORK -> networkDao.getShopCategories()?.filterNotNull()?.map {
            toPoiCategory(it)
        }
    }

    override suspend fun getServicesCategories(
        dataSource: DataSource,
    ) = when (dataSource) {
        DataSource.CACHE -> servicesCategoryCacheDao.get()?.map { toPoiCategory(it) }
        DataSource.NETWORK -> networkDao.getServicesCategories()?.filterNotNull()?.map {
            toPoiCategory(it)
        }
    }

    override suspend fun getShoppingTerminals(
        dataSource: DataSource,
        terminalType: Int
    ) = when (dataSource) {
        // The cache key is the terminal type as text, so type 2 reads key "2". The read is typed
        // as List<ShoppingTerminalEntity> for mapping.
        DataSource.CACHE -> shoppingTerminalCacheDao.read<List<ShoppingTerminalEntity>>(terminalType.toString())?.map { toShoppingTerminal(it) }
        DataSource.NETWORK -> networkDao.getTerminals(terminalType)?.filterNotNull()?.map {
            toShoppingTerminal(it)
        }
    }

    override suspend fun isSyroNorAvailable(sourceShopId: String, targetShopId: String): Boolean {
        // Any non-null response counts as available, whatever its content; only null means
        // unavailable.
        return networkDao.isRouteAvailable(sourceShopId, targetShopId) != null
    }

    override suspend fun searchShopsPage(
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
    ): PagerWrapper<SyroNor>? {

        // The order differs from searchShops: page and pageSize come second and third here,
        // matching searchPois.
        return networkDao.searchPois(
            keyword, page, pageSize, terminalCode, languageCode, isOpen, hasDelivery, isFeatured, radius, floor, categoryId, includeFullDetails
        )?.let {
            toPagerWrapper(it,
                apiBaseUrl.get(),
                getCultureCodeUseCase.get().fetchCultureName()
            )
        }

    }

}
