package app.repository

import app.auth.AccessLevel
import app.coroutines.UserRepositoryImpl
import kotlinx.coroutines.CoroutineScope

class AuthenticatedLoadBlock(
    private val profileRepository: UserRepository
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): FlexibleResource<UserProfile?> {
        // Requires AccessLevel.AUTHENTICATED with null credentials. Only the network profile fetch
        // runs, and nothing is stored locally.
        return profileRepository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHENTICATED,
            accessCredentials = null,
            action1 = { (profileRepository.userDataSource as UserRepositoryImpl).networkDao.getProfile() },
        )
    }
}
