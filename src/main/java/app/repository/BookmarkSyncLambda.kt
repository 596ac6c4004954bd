package app.repository

import fr.pritadex.myairport.framework.bookmark.net.model.BookmarkJson
import app.auth.DataSource
import app.bookmark.BookmarksDataSourceImpl
import app.extensions.copyToArrayList

class BookmarkSyncLambda(
    private val repository: StatusRepository,
    private val bookmarkId: Long
) : suspend (DataSource) -> Any? {
    override suspend fun invoke(userState: DataSource): Any? =
        when (userState) {
            // Without authentication only the local id list changes.
            DataSource.Unauthenticated -> {
                // Update cache only
                (repository.bookmarksDataSource as BookmarksDataSourceImpl).run {
                    // A null cache means there is nothing to remove, so it is skipped.
                    bookmarkIdsCache.get()?.copyToArrayList()?.let {
                        // Writes back only when the id was actually present.
                        if (it.remove(bookmarkId)) {
                            bookmarkIdsCache.put(it)
                        }
                    }
                }
                Unit
            }
            // Authenticated users get a server delete, and its result is returned.
            DataSource.Authenticated -> {
                // Delete on the server
                (repository.bookmarksDataSource as BookmarksDataSourceImpl).run {
                    bookmarksApi.deleteBookmark(BookmarkJson(bookmarkId = bookmarkId))
                }
            }
        }
}
