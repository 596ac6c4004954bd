package app.config

import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.ConfigRepository
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.flow.Flow

/**
 * The global configuration (links, parking limits, banners), from where the fetch policy says.
 */
class GetGlobalConfigUseCase(private val configRepository: ConfigRepository) {

    fun updateConfig(fetchPolicy: FetchPolicy): Flow<Result2<GlobalConfig>> = configRepository.getGlobalConfig(fetchPolicy)
}
