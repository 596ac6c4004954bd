/*
 * Returns the value cached by lastLoginCardCacheDao; the cast throws unless userDataSource is
 * UserRepositoryImpl.
 */
package app.repository

import app.coroutines.UserRepositoryImpl

class RptnEndpointFetchAction(
    private val rptnRepository: UserRepository
) {
    suspend operator fun invoke(): String? {
        return (rptnRepository.userDataSource as UserRepositoryImpl).lastLoginCardCacheDao.get()
    }
}
