package app.repository

import app.auth.DataSource
import app.auth.EmptyResult
import app.hometile.remote.InfoRepository

/** Empties the news cache, then reports an empty result on the sync collector. */
class ClearNewsCacheLambda(val owner: InfoRepositoryImpl) : suspend (DataSource) -> Unit {

    override suspend fun invoke(source: DataSource) {
        (owner.infoDataSource as InfoRepository).newsInfoCacheDao.clear()
        // Follows deleteAll, so the empty result means the cache is already empty; the source is
        // not passed on.
        owner.pending?.emit(EmptyResult(null))
    }
}
