/*
 * Declares where the global and feature configuration are read from. Each configuration has its
 * own secure cache entry next to a suspend getter that returns the domain model or null.
 */
package app.datasource

import app.auth.DataSource
import app.cache.SecureCacheEntry
import fr.pritadex.myairport.core.domain.model.config.FeatureConfig
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import fr.pritadex.myairport.framework.config.cache.model.FeatureConfigEntity
import fr.pritadex.myairport.framework.config.cache.model.GlobalConfigEntity

/** The global and feature configuration, from the cache or the backend. */
interface ConfigDataSource {
    val globalConfigCacheDao: SecureCacheEntry<GlobalConfigEntity>
    val featureConfigCacheDao: SecureCacheEntry<FeatureConfigEntity>
    /**
     * The parameter is named loginState, but it has the DataSource type that the other data
     * sources take to choose between cache and backend.
     */
    suspend fun getGlobalConfig(loginState: DataSource): GlobalConfig?
    suspend fun getFeatureConfig(loginState: DataSource): FeatureConfig?
}
