/*
 * Builds a flow of roadmap lists for an authorized user by handing the request executor the given
 * fetch policy, a network loader, an item saver, a cache loader and a user-data cleanup action.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class AuthorizedTransactionBlock(
    private val repository: RoadmapRepository,
    private val accessCredentials: FetchPolicy
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Flow<Result2<List<Roadmap>>> {
        // The two loaders are lambdas, so a new LoadByOriginAction is created and run only when
        // the executor calls one of them.
        return repository.dataRequestExecutor.toFlow(
            fetchPolicy = accessCredentials,
            accessLevel = AccessLevel.AUTHORIZED,
            { LoadByOriginAction(repository)(DataSource.NETWORK) },
            SaveItemsAction(repository),
            { LoadByOriginAction(repository)(DataSource.CACHE) },
            ClearUserDataAction(repository)
        )

    }
}
