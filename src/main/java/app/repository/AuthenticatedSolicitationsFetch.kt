/*
 * Hands toFlow an authenticated network read via MapRequestHandler and a save step that writes the
 * solicitations through UserRepositoryImpl.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.coroutines.UserRepositoryImpl
import kotlinx.coroutines.CoroutineScope

// Fetches the solicitations as an authenticated request and stores the result.
class AuthenticatedSolicitationsFetch(private val repository: UserRepository, private val request: FetchPolicy) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // No cache reader is passed; the save cast fails with ClassCastException unless
        // userDataSource is a UserRepositoryImpl.
        return repository.dataRequestExecutor.toFlow(
            request, AccessLevel.AUTHENTICATED,
            { MapRequestHandler(repository)(DataSource.NETWORK) },
            { solicitations -> (repository.userDataSource as UserRepositoryImpl).saveSolicitations(solicitations) }, null)
    }
}
