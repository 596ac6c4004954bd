package app.domain

import app.auth.FetchPolicy
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.flow.Flow

/** The user's roadmaps. */
interface LoyaltyRepository {
    suspend fun clearRoadmapCache()

    suspend fun onActiveAirportChanged()

    /** The user's roadmaps, from where the fetch policy says. */
    fun getRoadmaps(fetchPolicy: FetchPolicy): Flow<Result2<List<Roadmap>>>

    /** The user's roadmaps as they change: the cached ones first, then each reload's. */
    suspend fun getRoadmapFlow(): Flow<Result2<List<Roadmap>>>

    /** One roadmap by its id, from where the fetch policy says. */
    fun getRoadmap(fetchPolicy: FetchPolicy, roadmapId: String): Flow<Result2<Roadmap>>

    /** Creates the roadmap that follows the flight of [details] and saves it. */
    suspend fun addFlightAndRoadmap(details: FlightDetails): Result2<Roadmap>
}
