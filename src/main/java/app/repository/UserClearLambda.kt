/*
 * Empties the user's points cache on the local data source.
 */
package app.repository

import app.repository.UserRepository as UserRepositoryImpl
internal class UserClearLambda(
    private val repository: UserRepositoryImpl,
) {
    suspend operator fun invoke() {
        repository.userDataSource.pointsCacheDao.clear()
    }
}
