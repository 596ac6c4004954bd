/*
 * Clears the user cache DAO, then emits a DataResult holding null on userJob; the emit is skipped
 * when userJob is null.
 */
package app.repository

import app.repository.UserRepository as UserRepositoryImpl
import app.auth.EmptyResult as DataResult
import kotlinx.coroutines.CoroutineScope

internal class ClearCacheLambda3(
    private val repository: UserRepositoryImpl
) {
    suspend operator fun CoroutineScope.invoke() {
        repository.userDataSource.userCacheDao.clear()
        repository.userJob?.emit(DataResult(null))
        return
    }
}
