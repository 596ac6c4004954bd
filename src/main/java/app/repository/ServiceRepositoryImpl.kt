package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.ServiceCacheSource
import app.domain.ServiceRepository

/**
 * Both members are public because the fetch classes read them directly.
 */
class ServiceRepositoryImpl(
    val serviceDataSource: ServiceCacheSource,
    val dataRequestExecutor: AuthFlowCoordinator
) : ServiceRepository
