package app.roadmap

import app.auth.FetchPolicy
import app.auth.Success
import app.domain.CardRepository
import app.repository.TileRepositoryImpl
import app.repository.TileSetSyncLambda
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/** The tile-set group of a code, from the cache or the backend as the policy says; only the groups found are emitted. */
class GetTileSetGroupUseCase(val repository: CardRepository) {
    suspend operator fun invoke(policy: FetchPolicy, code: String): Flow<TileSetGroup> = coroutineScope {
        TileSetSyncLambda(repository as TileRepositoryImpl, policy, code).invoke(this)
    }.mapNotNull { (it as? Success)?.data }
}
