/*
 * Saves the biometric-activated flag for a user in the user data source's cache, using key as the
 * user id.
 */
package app.repository

import app.coroutines.UserRepositoryImpl

class SaveFlagAction(
    private val holder: UserRepository,
    private val key: String,
    private val value: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        (holder.userDataSource as UserRepositoryImpl).biometricActivatedCacheDao.save(
            isActive = value,
            userId = key
        )
    }
}
