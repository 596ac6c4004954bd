/*
 * Passes the given DataSource straight to the config data source's getFeatureConfig. The cast
 * throws unless configDataSource is a ConfigRepository.
 */
package app.repository

import app.auth.DataSource
import app.config2.ConfigRepository
import fr.pritadex.myairport.core.domain.model.config.FeatureConfig

class UseCaseInvokeAction(
    private val useCaseRepository: ConfigRepositoryImpl
) {
    suspend operator fun invoke(query: DataSource): FeatureConfig? {
        return (useCaseRepository.configDataSource as ConfigRepository).getFeatureConfig(query)
    }
}
