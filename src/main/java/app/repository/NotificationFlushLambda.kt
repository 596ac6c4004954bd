/*
 * Empties the last-login card cache DAO of the owner's user data source.
 */
package app.repository

import app.coroutines.UserRepositoryImpl

class NotificationFlushLambda(
    private val owner: UserRepository
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        // The cast throws ClassCastException unless userDataSource is a UserRepositoryImpl.
        with((owner.userDataSource as UserRepositoryImpl).lastLoginCardCacheDao) {
            clear()
        }
    }
}
