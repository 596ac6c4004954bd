/*
 * Supplies alert and news data from either the secure cache entries or the network DAO, picked by
 * DataSource, and converts the entities to domain models. The network paths insist on required
 * fields and throw when one is missing, while the cache paths copy fields as they are. Only the
 * alert cache is saved and cleared here. The app update requirement comes from a remote config
 * value.
 */
package app.hometile.remote

import app.auth.DataSource
import app.cache.SecureCacheEntry
import app.info.AlertInfoRepository
import app.remoteconfig.RemoteConfigFetcher
import dagger.Lazy
import fr.pritadex.myairport.core.domain.model.info.AlertInfo
import fr.pritadex.myairport.core.domain.model.info.AppUpdateRequirement
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import fr.pritadex.myairport.framework.info.cache.model.AlertInfoEntity
import fr.pritadex.myairport.framework.info.cache.model.NewsInfoEntity

class InfoRepository(
    private val alertInfoCacheDao: SecureCacheEntry<AlertInfoEntity>,
    val newsInfoCacheDao: SecureCacheEntry<List<NewsInfoEntity>>,
    private val networkDao: app.info.fetch.InfoRepository,
    private val getRemoteConfigUpdatedUseCase: Lazy<*>
) : AlertInfoRepository {

    override suspend fun getAlertInfo(
        fetchFrom: DataSource,
        airportId: Int,
    ): AlertInfo? {

        return when (fetchFrom) {
            // Returns null when nothing is cached.
            DataSource.CACHE ->
                alertInfoCacheDao.get()
                    ?.run {
                        AlertInfo(
                            id = id,
                            targetId = targetId,
                            level = level,
                            shortMessage = shortMessage,
                            longMessage = longMessage,
                            url = url
                        )
                    }

            DataSource.NETWORK -> {
                // A null response gives null. A missing id, targetId or shortMessage throws, a
                // missing level becomes 0, and url and longMessage may stay null.
                networkDao.fetchAlertInfo(airportId)
                    ?.run {
                        AlertInfo(
                            id = id ?: throw Exception("id can not be null"),
                            targetId = targetId ?: throw Exception("targetId can not be null"),
                            level = level ?: 0,
                            shortMessage = shortMessage
                                ?: throw Exception("shortMessage can not be null"),
                            url = url,
                            longMessage = longMessage
                        )
                    }
            }
        }
    }

    /**
     * Only the alert entry is written; nothing in this class writes newsInfoCacheDao.
     */
    override suspend fun saveAlertInfo(alertInfo: AlertInfoEntity) = alertInfoCacheDao.save(alertInfo)

    override suspend fun clearAlertInfo() = alertInfoCacheDao.clear()

    override suspend fun getAppUpdateRequirement(): AppUpdateRequirement {
        // The Lazy is resolved on first call, and the config is fetched on every call.
        return when ((getRemoteConfigUpdatedUseCase.get() as RemoteConfigFetcher).fetchConfig()
            .getLong("app_update")) {
            0L -> AppUpdateRequirement.NONE
            1L -> AppUpdateRequirement.OPTIONAL
            // Any other value, for example 5, falls through to NONE, as does 0.
            2L -> AppUpdateRequirement.MANDATORY
            else -> AppUpdateRequirement.NONE
        }
    }
    override suspend fun getNewsInfos(fetchFrom: DataSource): List<NewsInfo>? {
        return when (fetchFrom) {
            DataSource.CACHE ->
                newsInfoCacheDao.get()?.map {
                        NewsInfo(
                            id = it.id,
                            targetId = it.targetId,
                            title = it.title,
                            message = it.message,
                            url = it.url
                        )
                    }

            DataSource.NETWORK -> {
                // If one item lacks id, targetId, title or message, the whole list is lost to the
                // thrown exception.
                networkDao.fetchNewsInfo()
                    ?.map {
                        NewsInfo(
                            id = it.id ?: throw Exception("id can not be null"),
                            targetId = it.targetId ?: throw Exception("targetId can not be null"),
                            title = it.title ?: throw Exception("title can not be null"),
                            message = it.message ?: throw Exception("message can not be null"),
                            url = it.url
                        )
                    }
            }
        }
    }

}
