/*
 * Builds a flow of feature configuration results: the executor reads from the network or the cache
 * through one shared action, and a successful fetch is written back to the feature config cache as
 * an entity.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.config2.ConfigRepository
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.config.FeatureConfig
import kotlinx.coroutines.flow.Flow
import fr.pritadex.myairport.framework.config.cache.model.FeatureConfigEntity

internal class AuthorizedRequestLambda4(
    private val `this$0`: ConfigRepositoryImpl,
    private val `$authConfig`: FetchPolicy,
) {

    operator fun invoke(): Flow<Result2<FeatureConfig>> {
        val dataRequestExecutor = `this$0`.dataRequestExecutor
        val action = UseCaseInvokeAction(`this$0`)
        // Copies the four fetched flags into a cache entity and saves it through the config data
        // source's cache DAO.
        val onSuccess: suspend (FeatureConfig) -> Unit = { featureConfig ->
            val configRepository = `this$0`.configDataSource as ConfigRepository
            val entity = FeatureConfigEntity(
                featureConfig.flyingBlue,
                featureConfig.accorHotel,
                featureConfig.burnPointToPartner,
                featureConfig.nativePayment,
            )
            configRepository.featureConfigCacheDao.save(entity)
        }
        // The same action serves both sources; only the DataSource argument picks network or
        // cache.
        return dataRequestExecutor.toFlow(
            `$authConfig`,
            AccessLevel.AUTHORIZED,
            { action(DataSource.NETWORK) },
            onSuccess,
            { action(DataSource.CACHE) }
        )
    }
}
