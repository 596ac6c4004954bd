package app.domain

/** The user's flight bookmarks. */
interface BookmarksRepository {
    suspend fun clearCache()
}
