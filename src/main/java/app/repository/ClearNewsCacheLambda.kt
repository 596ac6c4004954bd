package app.repository

import app.auth.DataSource
import app.auth.EmptyResult
import app.info.cache.InfoCacheDataSourceImpl

/** Empties the news cache, then reports an empty result on the sync collector. */
class ClearNewsCacheLambda(val owner: InfoRepositoryImpl) : suspend (DataSource) -> Unit {

    override suspend fun invoke(source: DataSource) {
        (owner.infoCache as InfoCacheDataSourceImpl).newsInfoDao.deleteAll()
        // Follows deleteAll, so the empty result means the cache is already empty; the source is
        // not passed on.
        owner.syncResultCollector?.emit(EmptyResult(null))
    }
}
