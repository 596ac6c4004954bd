/*
 * Saves the key string given at construction as the app instance id in the app data source's
 * cache.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

internal class StoreStringLambda : suspend (CoroutineScope) -> Unit {
    private val key: String
    private val source: AppRepositoryImpl

    constructor(source: AppRepositoryImpl, key: String) {
        this.source = source
        this.key = key
    }

    override suspend operator fun invoke(scope: CoroutineScope) {
        source.appDataSource.appInstanceIdCacheDao.save(key)
    }
}
