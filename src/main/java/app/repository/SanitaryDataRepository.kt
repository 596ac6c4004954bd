/*
 * Holds the sanitary data source together with the executor that runs its requests.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.SanitaryDataSource

class SanitaryDataRepository(
    val sanitaryDataSource: SanitaryDataSource,
    val dataRequestExecutor: AuthFlowCoordinator,
)
