/*
 * Hands a list to the bookmarks data source for saving; the element type of the list is not
 * checked here.
 */
package app.repository

import app.bookmark.BookmarksDataSourceImpl

internal class ListSaveLambda : suspend (List<*>) -> Unit {
    private val repository: BookmarksRepositoryImpl

    constructor(repository: BookmarksRepositoryImpl) {
        this.repository = repository
    }

    override suspend operator fun invoke(input: List<*>) {
        (repository.bookmarksDataSource as BookmarksDataSourceImpl).saveBookmarks(input)
    }
}
