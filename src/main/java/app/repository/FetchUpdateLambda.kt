/*
 * Fetches bookmarks for the given data source through the repository's bookmarks data source and
 * returns the result untyped.
 */
package app.repository

import app.auth.DataSource
import app.bookmark.BookmarksDataSourceImpl

internal class FetchUpdateLambda : suspend (DataSource) -> Any? {
    private val repository: BookmarksRepositoryImpl

    constructor(repository: BookmarksRepositoryImpl) {
        this.repository = repository
    }

    override suspend operator fun invoke(source: DataSource): Any? {
        return (repository.bookmarksDataSource as BookmarksDataSourceImpl).fetchBookmarks(source)
    }
}
