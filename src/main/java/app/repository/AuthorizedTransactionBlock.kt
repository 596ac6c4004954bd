package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class AuthorizedTransactionBlock(
    private val repository: RoadmapRepository,
    private val accessCredentials: AccessCredentials
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Flow<FlexibleResource<Roadmap>> {
        // Gives a Flow, not a single result, at AccessLevel.AUTHORIZED with the given credentials.
        // Actions go in load, save, clear order.
        return repository.dataRequestExecutor.toFlow(
            accessCredentials = accessCredentials,
            accessLevel = AccessLevel.AUTHORIZED,
            LoadByOriginAction(repository),
            SaveItemsAction(repository),
            ClearUserDataAction(repository)
        )

    }
}
