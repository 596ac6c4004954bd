package app.config4

import app.auth.FetchPolicy
import app.auth.Result2
import app.auth.Success
import app.domain.ConfigRepository
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The global configuration (links, parking limits, banners), from where the fetch policy says.
 */
class ConfigSaver(val configRepository: ConfigRepository) {

  /**
   * Suspends until the repository update returns, then passes its result through.
   */
  suspend fun updateConfig(fetchPolicy: FetchPolicy): Flow<Result2<GlobalConfig>> =
    configRepository.getGlobalConfig(fetchPolicy)

  /** The configuration itself, each time [fetchPolicy] yields one; a failed or empty answer yields none. */
  operator fun invoke(fetchPolicy: FetchPolicy): Flow<GlobalConfig> =
    configRepository.getGlobalConfig(fetchPolicy).mapNotNull { (it as? Success)?.data }
}
