package app.datasource

import app.auth.DataSource
import app.bookmark.BookmarkRemoteDataSource

/** The user's bookmarked places: the ids kept on the device, or the account's on the backend. */
interface BookmarksDataSource {
    suspend fun getBookmarkIds(dataSource: DataSource): List<Long>?

    suspend fun addBookmark(bookmarkId: Long, dataSource: DataSource)

    suspend fun clear()

    /** The backend's bookmark calls. */
    val networkDao: BookmarkRemoteDataSource

    /** Adds each of [ids] to the device's list, or removes it when the list has it already. */
    suspend fun toggleCache(ids: List<Long>)
}
