/*
 * Removes one bookmark through the repository's request executor, which receives the caller's data
 * source and authenticated access and picks between a cache branch and a network branch.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import app.auth.AccessLevel
import app.auth.DataSource

class BookmarkFetchLambda(
    private val repository: BookmarksRepositoryImpl,
    private val userState: DataSource,
    private val bookmarkId: Long
) : suspend (CoroutineScope) -> Any? {
    /**
     * Each branch builds its own BookmarkSyncLambda for the same id, differing only in the
     * DataSource it passes.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repository.dataRequestExecutor.execute(
            dataSource = userState,
            accessLevel = AccessLevel.AUTHENTICATED,
            getCache = { BookmarkSyncLambda(repository, bookmarkId)(DataSource.CACHE) },
            getNetwork = { BookmarkSyncLambda(repository, bookmarkId)(DataSource.NETWORK) }
        )
}
