/*
 * Removes one bookmark id, either from the cached id list or on the server, depending on the
 * DataSource passed in.
 */
package app.repository

import fr.pritadex.myairport.framework.bookmark.net.model.BookmarkJson
import app.auth.DataSource
import app.bookmark.BookmarksDataSourceImpl

class BookmarkSyncLambda(
    private val repository: BookmarksRepositoryImpl,
    private val bookmarkId: Long
) : suspend (DataSource) -> Any? {
    override suspend fun invoke(userState: DataSource): Any? =
        when (userState) {
            DataSource.CACHE -> {
                // Update cache only
                (repository.bookmarksDataSource as BookmarksDataSourceImpl).run {
                    // Copies the cached ids into a mutable list; a null cache leaves everything
                    // untouched.
                    bookmarkIdsCache.get()?.toCollection(ArrayList())?.let {
                        // The cache is rewritten only when the id was present, so removing an
                        // absent id costs no write.
                        if (it.remove(bookmarkId)) {
                            bookmarkIdsCache.save(it)
                        }
                    }
                }
                // The cache branch returns Unit, while the network branch returns whatever the
                // delete call returns.
                Unit
            }
            DataSource.NETWORK -> {
                // Delete on the server
                (repository.bookmarksDataSource as BookmarksDataSourceImpl).run {
                    bookmarksApi.deletePoiBookmark(BookmarkJson(id = bookmarkId))
                }
            }
        }
}
