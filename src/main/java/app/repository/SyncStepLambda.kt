/*
 * The kind value picks the casts for both owner and data, so a kind that does not match the
 * owner's real type fails with ClassCastException. In every branch the save finishes before the
 * emit, so collectors only see data that is already cached, and a null collector skips the emit.
 */
package app.repository

import app.auth.DataSource
import app.auth.Success
import app.hometile.remote.InfoRepository as InfoCacheDataSourceImpl
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.framework.info.cache.model.NewsInfoEntity

/**
 * Sync step shared by the info (kind 0), roadmap (kind 1) and user (any other kind) repositories:
 * stores the fetched data, then reports it on the owner's sync collector.
 */
class SyncStepLambda(val owner: Any, val kind: Int) : suspend (Any?, DataSource) -> Unit {

    /**
     * List casts are unchecked because of erasure: a list of another element type only fails once
     * its elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(data: Any?, source: DataSource) {
        when (kind) {
            0 -> {
                val repository = owner as InfoRepositoryImpl
                val news = data as List<NewsInfo>
                // Each news item is copied into an entity, so an empty list saves an empty batch.
                val entities = news.map { info ->
                    NewsInfoEntity(info.id, info.targetId, info.title, info.message, info.url)
                }
                (repository.infoDataSource as InfoCacheDataSourceImpl).newsInfoCacheDao.save(entities)
                repository.pending?.emit(Success(news, source))
            }
            1 -> {
                val repository = owner as RoadmapRepository
                val roadmaps = data as List<Roadmap>
                repository.roadmapDataSource.saveRoadmaps(roadmaps)
                repository.job?.emit(Success(roadmaps, source))
            }
            else -> {
                val repository = owner as UserRepository
                val user = data as User
                // Unlike the other branches, this save goes through the repository's own saveUser,
                // not a data source.
                repository.saveUser(user)
                repository.userJob?.emit(Success(user, source))
            }
        }
    }
}
