/*
 * Fetches the points conversion status from the user data source.
 */
package app.repository

internal class UserRefreshLambda(
    private val repository: UserRepository,
) {
    suspend operator fun invoke() = repository.userDataSource.getPointsConversionStatus()
}
