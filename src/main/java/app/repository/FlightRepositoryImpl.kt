package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.ConfigRemoteSource
import app.domain.FlightRepository

/**
 * DestinationRefreshLambda runs its fetch and history update through this dataRequestExecutor.
 */
class FlightRepositoryImpl(
    val flightDataSource: ConfigRemoteSource,
    val dataRequestExecutor: AuthFlowCoordinator,
) : FlightRepository
