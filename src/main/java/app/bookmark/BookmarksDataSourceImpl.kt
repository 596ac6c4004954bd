/*
 * Keeps bookmarked point-of-interest ids either in a secure device cache entry or through the
 * remote bookmark API, with the DataSource argument choosing per call. Cache writes read the whole
 * list, change it and save it back. fetchBookmarks and saveBookmarks wrap the same reads and
 * writes.
 */
package app.bookmark

import app.auth.DataSource
import app.cache.SecureCacheEntry
import app.datasource.BookmarksDataSource
import fr.pritadex.myairport.framework.bookmark.net.model.BookmarkJson

/** The ids bookmarked before logging in stay in [bookmarkIdsCache]; the account's are on the backend. */
class BookmarksDataSourceImpl(
    val bookmarkIdsCache: SecureCacheEntry<ArrayList<Long>>,
    val bookmarksApi: BookmarkRemoteDataSource,
) : BookmarksDataSource {

    /**
     * Null comes back when the cache holds nothing, or when the network response or its list is
     * null. Network entries without an id are dropped.
     */
    override suspend fun getBookmarkIds(dataSource: DataSource): List<Long>? = when (dataSource) {
        DataSource.CACHE -> bookmarkIdsCache.get()
        DataSource.NETWORK -> bookmarksApi.getPoiBookmarks()?.poiBookmarks?.mapNotNull { it.id }
    }

    override suspend fun addBookmark(bookmarkId: Long, dataSource: DataSource) {
        when (dataSource) {
            DataSource.CACHE -> {
                val ids = bookmarkIdsCache.get() ?: ArrayList()
                // A repeated id is neither added nor saved, so adding the same bookmark twice
                // writes only once.
                if (bookmarkId !in ids) {
                    ids.add(bookmarkId)
                    bookmarkIdsCache.save(ids)
                }
            }
            // A network add leaves the cache untouched.
            DataSource.NETWORK -> bookmarksApi.addPoiBookmark(BookmarkJson(bookmarkId))
        }
    }

    override suspend fun clear() = bookmarkIdsCache.clear()

    /** The bookmarked ids from [dataSource] (FetchUpdateLambda). */
    suspend fun fetchBookmarks(dataSource: DataSource): List<Long>? = getBookmarkIds(dataSource)

    /** Keeps [ids] as the device's bookmarked ids (ListSaveLambda). */
    fun saveBookmarks(ids: List<*>) = bookmarkIdsCache.save(ArrayList(ids.filterIsInstance<Long>()))

    override val networkDao: BookmarkRemoteDataSource get() = bookmarksApi

    override suspend fun toggleCache(ids: List<Long>) {
        val cached = bookmarkIdsCache.get() ?: ArrayList()
        // remove returns false for an absent id, which is then added, so each id flips. For
        // example, cached [1, 2] toggled with [2, 3] becomes [1, 3].
        ids.forEach { if (!cached.remove(it)) cached.add(it) }
        bookmarkIdsCache.save(cached)
    }
}
