package app.repository

import app.auth.DataQuery
import app.config2.ConfigRepository

class UseCaseInvokeAction(
    private val useCaseRepository: FeatureConfigRepository
) {
    suspend operator fun invoke(query: DataQuery): Result<Config> {
        // The query is supplied on each call. The cast throws unless the source is
        // ConfigRepository.
        return (useCaseRepository.configDataSource as ConfigRepository).getFeatureConfig(query)
    }
}
