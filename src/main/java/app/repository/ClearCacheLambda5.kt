/*
 * Empties the bookmark-id cache of the repository's bookmarks data source, cast to
 * BookmarksDataSourceImpl.
 */
package app.repository

import app.bookmark.BookmarksDataSourceImpl

class ClearCacheLambda5(
    private val repository: BookmarksRepositoryImpl,
) : DataProviderLambda<Unit> {
    override suspend fun invoke() {
        (repository.bookmarksDataSource as BookmarksDataSourceImpl).bookmarkIdsCache.clear()
    }
}
