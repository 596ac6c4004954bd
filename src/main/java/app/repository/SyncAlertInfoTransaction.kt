package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import fr.pritadex.myairport.framework.info.cache.model.AlertInfoEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Syncs alert informations: fetches them, caches them and clears the cache.
 *
 * @property scope The repository the transaction runs for
 * @property fetchPolicy The desired fetch policy for this sync
 * @property flightId The id passed to the network request
 */
class SyncAlertInfoTransaction internal constructor(
        private val scope: InfoRepositoryImpl,
        private val fetchPolicy: FetchPolicy,
        private val flightId: Int
) {

    /**
     * Returns the flow built by toFlow; access is always AUTHORIZED, whatever the fetch policy.
     */
    operator fun invoke() = scope.dataRequestExecutor.toFlow(
            fetchPolicy = fetchPolicy,
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = { FlightFetchLambda(scope, flightId)(DataSource.NETWORK) as fr.pritadex.myairport.core.domain.model.info.AlertInfo? },
            saveNetworkResult = { alertInfo ->
                val infoEntity = alertInfo.run {
                    // Inside run, these fields are read from the fetched alertInfo, so the entity
                    // mirrors it field for field.
                    AlertInfoEntity(id, targetId, level, shortMessage, longMessage, url)
                }
                scope.infoDataSource.saveAlertInfo(infoEntity)
            },
            clearCache = { scope.infoDataSource.clearAlertInfo() }
    )
}
