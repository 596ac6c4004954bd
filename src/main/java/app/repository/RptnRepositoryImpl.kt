/*
 * Bundles the Rptn config source with an executor as public fields; it implements no interface.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.RptnConfigRepository

class RptnRepositoryImpl(
    val rptnDataSource: RptnConfigRepository,
    val dataRequestExecutor: AuthFlowCoordinator
)
