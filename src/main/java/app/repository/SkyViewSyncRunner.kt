/*
 * Unpacks the bundled skyview archive into the app's private skyview directory as an authorized
 * request. The asset is first copied to a zip file in the cache directory, then extracted; on an
 * I/O failure the target directory is deleted and the error is rethrown.
 */
package app.repository

import android.content.Context
import app.cache.CacheDirectoryProvider
import app.filetree.FileUtils
import app.logging.AppLogger
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import net.lingala.zip4j.ZipFile
import java.io.File

class SkyViewSyncRunner internal constructor(private val owner: AuthorizedRepository) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) = owner.dataRequestExecutor.executeAuthorized {
        val appComponents = (owner.cacheDirectorySource as CacheDirectoryProvider).appComponents
        val context = appComponents.context
        with(context.assets.open("skyview/skyview.zip")) {
            try {
                // ZipFile reads from a File, so the asset stream is written to disk before
                // extractAll runs.
                ZipFile(File(context.cacheDir, "skyview.zip").also { zip -> zip.outputStream().use { copyTo(it) } }).extractAll(context.getDir("skyview", Context.MODE_PRIVATE).path)
            } catch (cause: IOException) {
                AppLogger.logger.d(cause)
                // Drop the partly extracted directory before passing the error on
                FileUtils.deleteRecursively(context.getDir("skyview", Context.MODE_PRIVATE))
                throw cause
            }
        }
    }
}
