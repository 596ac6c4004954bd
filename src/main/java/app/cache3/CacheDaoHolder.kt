package app.cache3

import dao.CacheDao

/**
 * Wraps the DAO only and adds no behaviour of its own.
 */
class CacheDaoHolder(val cacheDao: CacheDao)
