/*
 * Clears the user's solicitations cache, running the clear through the owner's executor as an
 * authorized request.
 */
package app.repository

import app.coroutines.UserRepositoryImpl as UserDataSourceImpl

class RunClearUserData(private val owner: UserRepository) {
    suspend operator fun invoke() =
        owner.dataRequestExecutor.executeAuthorized {
            (owner.userDataSource as UserDataSourceImpl).solicitationsCacheDao.clear()
        }
}
