/*
 * Runs the given dataQuery through the bookmarks repository's executor at AUTHENTICATED level.
 * FetchUpdateLambda goes in as onSuccess and ListSaveLambda as onPartialFailure, both built on the
 * same repository.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataQuery
import kotlinx.coroutines.CoroutineScope

class BookmarkSyncAction(
    private val bookmarksRepository: BookmarksRepositoryImpl,
    private val dataQuery: DataQuery
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<List<Bookmark>> {
        return bookmarksRepository.dataRequestExecutor.executeAuthenticated(
            dataQuery = dataQuery,
            accessLevel = AccessLevel.AUTHENTICATED,
            onSuccess = FetchUpdateLambda(bookmarksRepository),
            onPartialFailure = ListSaveLambda(bookmarksRepository)
        )
    }
}
