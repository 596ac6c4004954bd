/*
 * Sends a profile update to the repository and, unless that reports an error, returns a fresh read
 * of the user info.
 */
package app.profile

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateInfo

class UserInfoUpdater(
  private val userRepository: UserRepository,
) {
  
  suspend fun updateUserInfo(user: UserUpdateInfo): Result2<*> {
    // When a place id is set, the manual address fields and bOId are cleared in place, so the
    // caller's object is changed too.
    if (user.addresses?.placeId != null) {
      user.addresses?.addressFirstField = null
      user.addresses?.addressSecondField = null
      user.addresses?.city = null
      user.addresses?.zipCode = null
      user.addresses?.country = null
      user.addresses?.bOId = null
    }
    val result = userRepository.updateUserInfo(user)
    return when (result) {
      is ErrorSignal -> ErrorSignal(result.error, null)
      is EmptyResult, is Success -> userRepository.getUserInfo()
    }
  }
}
