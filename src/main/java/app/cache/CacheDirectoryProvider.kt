package app.cache

import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion
import fr.pritadex.myairport.framework.map.cache.model.SkyViewVersionEntity
import skyview.SkyViewRemoteDataSource
import java.io.InputStream

/**
 * The indoor map package's data: the package on disk (the bundled one under [appComponents]' context, the downloaded
 * map data in [mapDataDirectoryProvider]), the installed version ([skyViewVersionCacheDao]) and the backend's.
 */
class CacheDirectoryProvider(
    val appComponents: AppComponents,
    val mapDataDirectoryProvider: MapDataDirectoryProvider,
    val skyViewVersionCacheDao: SecureCacheEntry<SkyViewVersionEntity>,
    private val remoteDataSource: SkyViewRemoteDataSource
) {

    /** The latest package version the backend publishes, or null when it names none. */
    suspend fun getCacheDirectory(): SkyViewVersion? =
        remoteDataSource.getLatestSkyViewVersion()?.let { json ->
            json.version?.let { SkyViewVersion(it, json.publicationDate) }
        }

    /** The archive of [skyViewVersion], read from the backend. */
    suspend fun checkVersion(skyViewVersion: SkyViewVersion): InputStream? =
        remoteDataSource.downloadSkyView(skyViewVersion.version)?.byteStream()
}
