/*
 * Fetches the server-down text from the repository's maintenance data source.
 */
package app.repository

internal class SessionRefreshLambda(
    private val repository: MaintenanceRepositoryImpl,
) {
    suspend operator fun invoke() = repository.maintenanceDataSource.fetchServerDownText()
}
