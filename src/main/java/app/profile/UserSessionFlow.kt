/*
 * Logs in through the identity repository. Errors and empty results pass through with a null
 * second value, and success leads to refreshed user info.
 */
package app.profile

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.domain.IdentityRepository
import app.repository.UserRepository

class UserSessionFlow(
  private val userRepository: UserRepository,
  private val dataSource: IdentityRepository,
) {
  
  suspend fun updateUserSession(identity: String, userId: String): Result2<*> {
    val result = dataSource.login(identity, userId)
    return when (result) {
      is ErrorSignal -> ErrorSignal(result.error, null)
      is EmptyResult -> EmptyResult(null)
      is Success<*> -> {
        // The local cache is cleared and a false session state is emitted before user info is
        // read.
        dataSource.clearLocalCache()
        userRepository.emitSessionState(false)
        val newUserResult = userRepository.getUserInfo()
        newUserResult
      }
    }
  }
}
