package app.config

import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.ConfigRepository
import fr.pritadex.myairport.core.domain.model.config.FeatureConfig
import kotlinx.coroutines.flow.Flow

/**
 * Which features are switched on, from where the fetch policy says.
 */
class GetFeatureConfigUseCase(private val configRepository: ConfigRepository) {

    operator fun invoke(fetchPolicy: FetchPolicy): Flow<Result2<FeatureConfig>> = configRepository.getFeatureConfig(fetchPolicy)

    /** The repository the cart's refresh flow fetches the config from. */
    val repository: ConfigRepository get() = configRepository
}
