/*
 * Pairs the support form data source with the executor that upload requests run through.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.LoggedFormDataSource

class SupportRepositoryImpl(
    val supportDataSource: LoggedFormDataSource,
    val dataRequestExecutor: AuthFlowCoordinator,
)
