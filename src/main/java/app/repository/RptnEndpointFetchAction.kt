package app.repository

import app.coroutines.UserRepositoryImpl

class RptnEndpointFetchAction(
    private val rptnRepository: UserRepository
) {
    suspend operator fun invoke(): Result<RptnOptionalEndpoint?> {
        // Reads the last login from the cache DAO. The cast throws for any other source.
        return (rptnRepository.userDataSource as UserRepositoryImpl).lastLoginCardCacheDao.getLastLogin()
    }
}
