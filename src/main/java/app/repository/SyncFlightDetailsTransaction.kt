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
        private val scope: RoadmapRepository,
        private val details: FlightDetails
) {

    /**
     * Creating and saving are separate lambdas, and the executor decides when save receives a
     * Roadmap. Access is fixed to AUTHORIZED whatever the caller.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) = scope.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = { scope.roadmapDataSource.createRoadmap(details) },
            saveNetworkResult = { roadmap: Roadmap -> scope.roadmapDataSource.saveRoadmap(roadmap) }
    )
}
