/*
 * Replaces the on-disk map data with the contents of a downloaded zip stream, then records the
 * SkyView version in the cache.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion
import fr.pritadex.myairport.framework.map.cache.model.SkyViewVersionEntity
import app.filetree.clear
import app.logging.AppLogger
import app.cache.CacheDirectoryProvider
import net.lingala.zip4j.ZipFile
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal class SkyViewDownloadLambda(
    private val repository: AuthorizedRepository,
    private val skyViewVersion: SkyViewVersion
) : suspend (InputStream) -> Unit {
    override suspend fun invoke(data: InputStream) {
        (repository.cacheDirectorySource as CacheDirectoryProvider).run {
            // Clearing first keeps old files from mixing with the new ones.
            mapDataDirectoryProvider.directory.clear()
            // A millisecond timestamp names the temporary zip inside the same directory.
            val file = File(mapDataDirectoryProvider.directory, "${System.currentTimeMillis()}.zip")
            // readBytes holds the whole stream in memory before it is written out.
            FileOutputStream(file).use { out ->
                out.write(data.readBytes())
            }
            try {
                val directory = mapDataDirectoryProvider.directory
                ZipFile(file).extractAll(directory.path)
            } catch (e: Exception) {
                AppLogger.error(e)
                // A failed extraction wipes the half-filled directory and rethrows, so the version
                // below is not saved.
                mapDataDirectoryProvider.directory.clear()
                throw e
            } finally {
                // The zip is deleted whether extraction succeeded or not.
                file.delete()
            }
            // Reached only after a successful extraction, so the saved version matches the files
            // on disk.
            skyViewVersionCacheDao.save(
                SkyViewVersionEntity(
                    version = skyViewVersion.version,
                    publicationDate = skyViewVersion.publicationDate
                )
            )
        }
    }
}
