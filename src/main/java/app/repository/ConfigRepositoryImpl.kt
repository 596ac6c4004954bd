package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.ConfigDataSource
import app.domain.ConfigRepository

/**
 * Holds the config data source and the coordinator that runs its requests.
 */
class ConfigRepositoryImpl(
    val configDataSource: ConfigDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
) : ConfigRepository
