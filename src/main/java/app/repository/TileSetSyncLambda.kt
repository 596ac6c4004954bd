package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class TileSetSyncLambda(
    private val repository: TileRepositoryImpl,
    private val request: FetchPolicy,
    private val code: String,
) : suspend (CoroutineScope) -> Flow<Resource<TileSetGroup?>> {

    /**
     * Fetching and saving get the same code, so the group is cached under the code that was
     * requested, with AUTHORIZED access required.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) = with(repository.dataRequestExecutor) {
        toFlow(
            request = request,
            authorizedRequired = AccessLevel.AUTHORIZED,
            androidFetching = TileSetFetchLambda(repository, code),
            androidSaving = TileSetGroupSaveLambda(repository, code),
        )
    }
}
