package app.repository

import app.auth.AccessLevel
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a roadmap for the provided flight details and saves it.
 *
 * @property scope The repository the transaction runs for
 * @property details flightDetails to sync
 */
class SyncFlightDetailsTransaction internal constructor(
        private val scope: RoadmapRepositoryImpl,
        private val details: FlightDetails
) {

    /**
     * Creating and saving are separate lambdas, and the executor decides when save receives a
     * Roadmap. Access is fixed to AUTHORIZED whatever the caller.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) = scope.dataRequestExecutor.executeAuthorized(
            authorization = AccessLevel.AUTHORIZED,
            request = { scope.roadmapDataSource.createRoadmap(details) },
            save = { roadmap: Roadmap -> scope.roadmapDataSource.save(roadmap) }
    )
}
