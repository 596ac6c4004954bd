/*
 * Runs ReadCipherTextLambda for the given key through the user repository's request executor,
 * pinned to DataSource.CACHE, so no network branch is supplied.
 */
package app.repository

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope

class UserSaveLambda(
    private val userRepository: UserRepository,
    private val userKey: String
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = userRepository.dataRequestExecutor.execute(dataSource = DataSource.CACHE,
        getCache = ReadCipherTextLambda(userRepository, userKey)
    )
}
