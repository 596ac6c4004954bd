package app.repository

import app.auth.AccessLevel
import app.auth.AuthFlowCoordinator
import app.auth.DataSource
import app.auth.Result2
import app.datasource.BookmarksDataSource
import app.domain.BookmarksRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The executor is public so that BookmarkSyncAction can run requests through it.
 */
class BookmarksRepositoryImpl(
    val bookmarksDataSource: BookmarksDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
): BookmarksRepository {
    override suspend fun clearCache() {
        ClearRequestLambda(this)()
    }

    /** The bookmarked ids, at AUTHENTICATED level when read from the backend. */
    override suspend fun getSavedBookmarksIds(source: DataSource): Result2<List<Long>> = dataRequestExecutor.execute(
        accessLevel = AccessLevel.AUTHENTICATED,
        dataSource = source,
        getCache = { bookmarksDataSource.getBookmarkIds(DataSource.CACHE) },
        getNetwork = { bookmarksDataSource.getBookmarkIds(DataSource.NETWORK) }
    )

    /** Saves the bookmark [id] where [source] says: the device's list, or the user's account. */
    override suspend fun fetchBookmark(id: Long, source: DataSource): Result2<*> = dataRequestExecutor.execute(
        accessLevel = AccessLevel.AUTHENTICATED,
        dataSource = source,
        getCache = { bookmarksDataSource.addBookmark(id, DataSource.CACHE) },
        getNetwork = { bookmarksDataSource.addBookmark(id, DataSource.NETWORK) }
    )

    /** Removes the bookmark [id] where [source] says, on a background thread. */
    override suspend fun deleteBookmark(source: DataSource, id: Long): Result2<*> =
        withContext(Dispatchers.IO) { BookmarkFetchLambda(this@BookmarksRepositoryImpl, source, id)(this) } as Result2<*>
}
