/*
 * Saves the given string into the last-login-card cache of the user data source.
 */
package app.repository

import app.coroutines.UserRepositoryImpl

class SupportMessageSendLambda(
    val repository: UserRepository,
    val value: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        (repository.userDataSource as UserRepositoryImpl).lastLoginCardCacheDao.save(value)
    }
}
