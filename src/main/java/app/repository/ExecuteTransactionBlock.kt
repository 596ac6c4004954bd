package app.repository

import app.auth.AccessLevel
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import kotlinx.coroutines.CoroutineScope

class ExecuteTransactionBlock(
    private val repository: IdentityRepositoryImpl,
    private val username: String,
    private val password: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): FlexibleResource<AccessToken?> {
        // Runs at AccessLevel.NONE with null credentials. The credentials-saving action is passed
        // before the access-token action.
        return repository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.NONE,
            accessCredentials = null,
            SaveCredentialsAction(repository, username, password),
            SaveAccessTokenAction(repository)
        )
    }
}
