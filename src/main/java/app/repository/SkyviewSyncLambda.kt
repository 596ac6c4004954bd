/*
 * Has the owner's request executor run, on its authorized path, an action that returns the app's
 * skyview directory, with the outcome wrapped in a Result2.
 */
package app.repository

import app.auth.Result2
import kotlinx.coroutines.CoroutineScope
import java.io.File
import app.cache.CacheDirectoryProvider

internal class SkyviewSyncLambda(private val owner: AuthorizedRepository) {

    suspend operator fun invoke(scope: CoroutineScope): Result2<File> {
        val dataRequestExecutor = owner.dataRequestExecutor
        val action: suspend () -> File = {
            val cacheDirectorySource = owner.cacheDirectorySource
            val contextInstance = (cacheDirectorySource as CacheDirectoryProvider).appComponents.context
            val dir = contextInstance.getDir("skyview", 0)
            dir
        }
        return dataRequestExecutor.executeAuthorized(onSuccess = action)
    }
}
