package app.domain

/** The user's roadmaps. */
interface LoyaltyRepository {
    suspend fun clearRoadmapCache()

    suspend fun onActiveAirportChanged()
}
