package app.repository

import app.auth.AuthFlowCoordinator
import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.InfoRepository
import app.info.AlertInfoRepository
import fr.pritadex.myairport.core.domain.model.info.AlertInfo
import fr.pritadex.myairport.core.domain.model.info.AppUpdateRequirement
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import fr.pritadex.myairport.framework.info.cache.model.NewsInfoEntity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Both dependencies are public so FetchInfoAction can reach them.
 */
class InfoRepositoryImpl(
    val infoDataSource: AlertInfoRepository,
    val dataRequestExecutor: AuthFlowCoordinator,
) : InfoRepository {
    var pending: MutableSharedFlow<Result2<List<NewsInfo>>>? = null

    override suspend fun getAppUpdateRequirement(): Result2<AppUpdateRequirement> =
        coroutineScope { UnauthorizedRequestLambda(this@InfoRepositoryImpl)(this) }

    /** News are read at AUTHORIZED level; the backend's list replaces the cached one. */
    override fun getNewsInfos(fetchPolicy: FetchPolicy): Flow<Result2<List<NewsInfo>>> =
        dataRequestExecutor.toFlow(
            fetchPolicy = fetchPolicy,
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = { AuthStateHandler(this)(DataSource.NETWORK) },
            getCache = { AuthStateHandler(this)(DataSource.CACHE) },
            saveNetworkResult = { news ->
                (infoDataSource as app.hometile.remote.InfoRepository).newsInfoCacheDao.save(
                    news.map { NewsInfoEntity(it.id, it.targetId, it.title, it.message, it.url) }
                )
            },
            clearCache = { ClearCacheLambda(this)() }
        )

    /** Empties the news cache, then reports an empty result to [pending]. */
    suspend fun clearNewsInfos() = coroutineScope { DataRequestLambda(this@InfoRepositoryImpl)(this) }

    /** The alert in force for the target, at AUTHORIZED level; the backend's alert replaces the cached one. */
    fun getAlertInfo(fetchPolicy: FetchPolicy, targetId: Int): Flow<Result2<AlertInfo>> =
        SyncAlertInfoTransaction(this, fetchPolicy, targetId)()
}
