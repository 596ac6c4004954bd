/*
 * Implements ConfigRepository by building a task from this repository and the fetch policy on each
 * call and invoking it to get the flow.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.auth.FetchPolicy
import app.auth.Result2
import app.datasource.ConfigDataSource
import app.domain.ConfigRepository
import fr.pritadex.myairport.core.domain.model.config.FeatureConfig
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.flow.Flow

class ConfigRepositoryImpl(
    val configDataSource: ConfigDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
) : ConfigRepository {

    /**
     * Each call builds a fresh task; the repository keeps no state beyond its two constructor
     * fields.
     */
    override fun getGlobalConfig(fetchPolicy: FetchPolicy): Flow<Result2<GlobalConfig>> =
        GlobalConfigSyncTask(this, fetchPolicy)()

    override fun getFeatureConfig(fetchPolicy: FetchPolicy): Flow<Result2<FeatureConfig>> =
        AuthorizedRequestLambda4(this, fetchPolicy)()
}
