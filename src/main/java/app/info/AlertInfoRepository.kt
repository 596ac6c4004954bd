package app.info

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.info.AlertInfo
import fr.pritadex.myairport.core.domain.model.info.AppUpdateRequirement
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import fr.pritadex.myairport.framework.info.cache.model.AlertInfoEntity

/** The alerts, the news and the update requirement, from the cache or the backend. */
interface AlertInfoRepository {
    suspend fun getAlertInfo(fetchFrom: DataSource, airportId: Int): AlertInfo?

    suspend fun saveAlertInfo(alertInfo: AlertInfoEntity)

    suspend fun clearAlertInfo()

    suspend fun getAppUpdateRequirement(): AppUpdateRequirement

    suspend fun getNewsInfos(fetchFrom: DataSource): List<NewsInfo>?
}
