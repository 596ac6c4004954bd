/*
 * Bundles the cache directory source and the request executor that SkyViewSyncRunner reads from
 * its owner.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.cache.CacheDirectoryProvider

class AuthorizedRepository(
    val cacheDirectorySource: CacheDirectoryProvider,
    val dataRequestExecutor: AuthFlowCoordinator
)
