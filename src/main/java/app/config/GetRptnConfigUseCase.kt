package app.config

import app.auth.FetchPolicy
import app.auth.Result2
import app.repository.AuthorizedFetchLambda
import app.repository.RptnRepositoryImpl
import fr.pritadex.myairport.core.domain.model.rptn.RptnConfig
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The e-gate (RPTN) config: the how-to and learn-more links, from where the fetch policy says.
 */
class GetRptnConfigUseCase(private val rptnRepository: RptnRepositoryImpl) {

    @Suppress("UNCHECKED_CAST")
    suspend fun getRptnConfig(fetchPolicy: FetchPolicy): Flow<Result2<RptnConfig>> =
        coroutineScope { AuthorizedFetchLambda(rptnRepository, fetchPolicy).invoke(this) } as Flow<Result2<RptnConfig>>
}
