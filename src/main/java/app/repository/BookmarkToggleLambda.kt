/*
 * Toggles one bookmark, either in the local cache or on the backend, depending on the DataSource
 * it is called with.
 */
package app.repository

import app.auth.DataSource
import fr.pritadex.myairport.framework.bookmark.net.model.BookmarkJson

internal class BookmarkToggleLambda(
    private val repository: BookmarksRepositoryImpl,
    private val bookmarkId: Long,
) {
    /**
     * The cache side takes a list of ids, so the single id is wrapped in a one-element list; the
     * network side takes a BookmarkJson.
     */
    suspend operator fun invoke(mode: DataSource) {
        val source = repository.bookmarksDataSource
        when (mode) {
            DataSource.CACHE -> source.toggleCache(listOf(bookmarkId))
            DataSource.NETWORK -> source.networkDao.toggle(BookmarkJson(bookmarkId))
        }
    }
}
