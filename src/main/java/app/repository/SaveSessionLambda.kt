/*
 * Fetches the global configuration through the owner's config data source, passing on which
 * DataSource the caller chose to read from.
 */
package app.repository

import app.auth.DataSource
import app.config2.ConfigRepository
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig

internal class SaveSessionLambda(private val owner: ConfigRepositoryImpl) {

    suspend operator fun invoke(session: DataSource): GlobalConfig? {
        val configDataSource = owner.configDataSource
        val configRepository = configDataSource as ConfigRepository
        return configRepository.getGlobalConfig(session)
    }
}
