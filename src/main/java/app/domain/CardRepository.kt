package app.domain

/** The CMS tile sets. */
interface CardRepository {
    suspend fun clearCache()
    suspend fun clearCardCache()
}
