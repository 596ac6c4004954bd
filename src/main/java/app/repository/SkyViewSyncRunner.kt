package app.repository

import android.content.Context
import app.cachedir.CacheDirectoryProvider
import app.filetree.FileUtils
import app.logging.AppLogger
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class SkyViewSyncRunner internal constructor(private val owner: MapRepository) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) = owner.dataRequestExecutor.execute {
        // Throws ClassCastException unless mapDataSource also implements CacheDirectoryProvider.
        val appComponents = (owner.mapDataSource as CacheDirectoryProvider).appComponents
        val context = appComponents.context
        with(context.assets.open("skyview/skyview.zip")) {
            try {
                // Unpacks the bundled asset into the app-private "skyview" directory, which getDir
                // creates if it is missing.
                appComponents.zipExtractor.extractStream(this, context.getDir("skyview", Context.MODE_PRIVATE))
            } catch (cause: IOException) {
                AppLogger.logger.d(cause)
                // Drop the partly extracted directory before passing the error on
                FileUtils.deleteRecursively(context.getDir("skyview", Context.MODE_PRIVATE))
                // The error is rethrown so the caller still sees the failure.
                throw cause
            }
        }
    }
}
