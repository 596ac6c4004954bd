package app.datasource

import app.auth.DataSource

/** The user's bookmarked places: the ids kept on the device, or the account's on the backend. */
interface BookmarksDataSource {
    suspend fun getBookmarkIds(dataSource: DataSource): List<Long>?

    suspend fun addBookmark(bookmarkId: Long, dataSource: DataSource)

    suspend fun clear()
}
