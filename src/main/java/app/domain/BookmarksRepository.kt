/*
 * Each call returns a Result2 and identifies a bookmark by its Long id.
 */
package app.domain

import app.auth.DataSource
import app.auth.Result2

/** The user's flight bookmarks. */
interface BookmarksRepository {
    suspend fun clearCache()
    suspend fun getSavedBookmarksIds(source: DataSource): Result2<List<Long>>
    suspend fun fetchBookmark(id: Long, source: DataSource): Result2<*>
    /**
     * Takes source before id, the reverse of fetchBookmark.
     */
    suspend fun deleteBookmark(source: DataSource, id: Long): Result2<*>
}
