package app.repository

import I9.D_2
import java.io.File
import app.cache.CacheDirectoryProvider

internal class SkyviewSyncLambda(private val owner: MapRepository) {

    suspend operator fun invoke(scope: D_2): Any? {
        val dataRequestExecutor = owner.dataRequestExecutor
        val action: suspend () -> File = {
            val cacheDirectorySource = owner.mapDataSource
            val contextInstance = (cacheDirectorySource as CacheDirectoryProvider).contextHolder.context
            val dir = contextInstance.getDir("skyview", 0)
            dir
        }
        // The action returns the directory itself; nothing is written into it here.
        return dataRequestExecutor.executeAuthorized(executeAuthorizedAction = action)
    }
}
