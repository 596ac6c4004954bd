package app.datasource

import app.cache.SecureCacheEntry
import fr.pritadex.myairport.framework.identity.datasource.cache.model.AccessTokenEntity

/** The identity data source: the backend's token flow and the cached user token. */
interface AccessTokenProvider {
    val accessTokenCacheDao: SecureCacheEntry<AccessTokenEntity>
}
