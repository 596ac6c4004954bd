package app.repository

import app.domain.repository.AppRepository
import cache.CacheDaoSet

/**
 * The cache DAO set is its only data source, and it has no executor.
 */
class AppRepositoryImpl(
    val appDataSource: CacheDaoSet
): AppRepository
