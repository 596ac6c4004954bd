/*
 * Fetches news infos for the given auth state by casting the repository's info data source to
 * InfoRepository.
 */
package app.repository

import app.auth.DataSource
import app.hometile.remote.InfoRepository

class AuthStateHandler(
    private val repository: InfoRepositoryImpl,
) {
    suspend operator fun invoke(authState: DataSource) =
        (repository.infoDataSource as InfoRepository).getNewsInfos(authState)
}
