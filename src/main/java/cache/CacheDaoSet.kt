/*
 * Bundles three secure cache entries, one string and two booleans, so they can be passed together.
 */
package cache

import app.cache.SecureCacheEntry

class CacheDaoSet(
        val appInstanceIdCacheDao: SecureCacheEntry<String>,
        val termsOfUseAcceptedCacheDao: SecureCacheEntry<Boolean>,
        val flightNotificationsActivatedCacheDao: SecureCacheEntry<Boolean>
)
