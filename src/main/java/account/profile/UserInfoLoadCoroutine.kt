package account.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the profile on the IO dispatcher instead of the caller's context.
 */
suspend fun userInfoLoadCoroutine(userInfoViewModel: UserInfoViewModel) {
    withContext(Dispatchers.IO) { LoadUserProfileLambda(userInfoViewModel)(this) }
}
