/*
 * Serves roadmaps by handing each operation to a small lambda object that receives this
 * repository, so those lambdas reach the cache provider and the request executor through its
 * public fields.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.AuthFlowCoordinator
import app.auth.DataSource
import app.auth.ErrorSignal
import app.auth.FetchPolicy
import app.auth.Result2
import app.datasource.RoadmapCacheProvider
import app.domain.LoyaltyRepository
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

public class RoadmapRepository(
    val roadmapDataSource: RoadmapCacheProvider,
    val dataRequestExecutor: AuthFlowCoordinator
) : LoyaltyRepository {

    /**
     * Stays null until something assigns it; while null, refresh errors are dropped.
     */
    var job: MutableSharedFlow<Result2<List<Roadmap>>>? = null

    override suspend fun clearRoadmapCache() {
        coroutineScope { CacheFlushRequestLambda(this@RoadmapRepository)(this) }
    }

    /** Reloads the roadmaps from the backend (RefreshAllLambda); their list replaces the cached one, reported on [job]. */
    override suspend fun onActiveAirportChanged() {
        // Only an ErrorSignal result is emitted; a successful refresh sends nothing here.
        RefreshAllLambda(this)().let { if (it is ErrorSignal) job?.emit(it) }
    }

    override suspend fun addFlightAndRoadmap(details: FlightDetails): Result2<Roadmap> =
        coroutineScope { SyncFlightDetailsTransaction(this@RoadmapRepository, details)(this) }

    /**
     * The flow is cold: the lambda runs, and its flow is relayed, only when the returned flow is
     * collected.
     */
    override fun getRoadmaps(fetchPolicy: FetchPolicy): Flow<Result2<List<Roadmap>>> =
        flow { emitAll(coroutineScope { AuthorizedTransactionBlock(this@RoadmapRepository, fetchPolicy)(this) }) }

    override suspend fun getRoadmapFlow(): Flow<Result2<List<Roadmap>>> =
        coroutineScope { RoadmapsFetchLambda(this@RoadmapRepository)(this) }

    /**
     * Both getters pass roadmapId to SendWithKey and differ only in the DataSource; a network
     * result is then saved through SaveRoadmapLambda.
     */
    override fun getRoadmap(fetchPolicy: FetchPolicy, roadmapId: String): Flow<Result2<Roadmap>> =
        dataRequestExecutor.toFlow(
            fetchPolicy = fetchPolicy,
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = { SendWithKey(this, roadmapId)(DataSource.NETWORK) },
            saveNetworkResult = { SaveRoadmapLambda(this)(it) },
            getCache = { SendWithKey(this, roadmapId)(DataSource.CACHE) }
        )
}
