/*
 * Logs in with a username and password through the request executor, with no access level
 * required, and stores the returned access token.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import kotlinx.coroutines.CoroutineScope

class ExecuteTransactionBlock(
    private val repository: IdentityRepositoryImpl,
    private val username: String,
    private val password: String
) {
    /**
     * The credentials action is passed as the network getter, and the token action as the step
     * that stores the network result.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): Result2<AccessToken> {
        return repository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.NONE,
            getNetwork = SaveCredentialsAction(repository, username, password),
            saveNetworkResult = SaveAccessTokenAction(repository)
        )
    }
}
