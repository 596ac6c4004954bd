package app.domain

/** The home screen's CMS tile groups. */
interface HomeRepository {
    suspend fun clearAllCache()
    suspend fun cleanCard()
}
