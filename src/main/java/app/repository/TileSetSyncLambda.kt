/*
 * Builds a flow of tile set group results for an authorized request. The repository's executor
 * gets the fetch policy and two reads done by TileSetFetchLambda for the same code, one from the
 * network and one from the cache. TileSetGroupSaveLambda stores network results under that code.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class TileSetSyncLambda(
    private val repository: TileRepositoryImpl,
    private val request: FetchPolicy,
    private val code: String,
) : suspend (CoroutineScope) -> Flow<Result2<TileSetGroup>> {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) = with(repository.dataRequestExecutor) {
        toFlow(
            fetchPolicy = request,
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = { TileSetFetchLambda(repository, code)(DataSource.NETWORK) },
            saveNetworkResult = TileSetGroupSaveLambda(repository, code),
            getCache = { TileSetFetchLambda(repository, code)(DataSource.CACHE) },
        )
    }
}
