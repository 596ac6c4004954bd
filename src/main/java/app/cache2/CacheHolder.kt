/*
 * Holds one SecureCacheEntry, of any type argument, in a read-only property.
 */
package app.cache2

import app.cache.SecureCacheEntry

class CacheHolder(
    val cacheDao: SecureCacheEntry<*>) {
}
