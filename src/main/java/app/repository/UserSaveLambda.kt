package app.repository

import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope

class UserSaveLambda(
    private val userRepository: UserRepository,
    private val userKey: String
) : suspend CoroutineScope.() -> User? {

    /**
     * Ignores the scope and runs ReadCipherTextLambda through dataRequestExecutor. The result may
     * be null.
     */
    override suspend fun invoke(scope: CoroutineScope): User? = userRepository.dataRequestExecutor.execute(
        block = ReadCipherTextLambda(userRepository, userKey)
    )
}
