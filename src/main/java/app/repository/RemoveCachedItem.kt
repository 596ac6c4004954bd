/*
 * Deletes the stored key from the user data source's network DAO after casting it to
 * UserRepositoryImpl.
 */
package app.repository

import app.coroutines.UserRepositoryImpl

internal class RemoveCachedItem(
    private val dataSource: UserRepository,
    private val key: String
) {
    suspend operator fun invoke() = (dataSource.userDataSource as UserRepositoryImpl).networkDao.remove(key)
}
