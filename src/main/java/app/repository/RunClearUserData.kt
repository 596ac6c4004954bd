package app.repository

import app.coroutines.UserDataSourceImpl

class RunClearUserData(private val owner: UserRepository) {
    /**
     * Clears only the solicitations cache. No access level is passed to the executor.
     */
    suspend operator fun invoke() =
        owner.dataRequestExecutor.execute {
            (owner.userDataSource as UserDataSourceImpl).solicitationsCacheDao.clear()
        }
}
