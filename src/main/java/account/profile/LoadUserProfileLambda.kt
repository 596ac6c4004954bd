/*
 * Fetches the current user and, when that succeeds, builds a UserUpdateInfo from the user's
 * fields, with a phone number formatted from the view model's countryPhone and pendingEmail. It
 * submits that info and posts the update's outcome to saveState. When loading fails, saveState
 * gets a CloseScreenEvent instead and no update is sent.
 */
package account.profile

import app.common.AppUtils
import app.profile.RefreshUserUseCase
import app.profile.UserInfoUpdater
import displaymode.CloseScreenEvent
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.mapper.DomainMapper.Companion.awaitOutcome
import results.postResult

/** Loads the current user and sends the updated user information. */
class LoadUserProfileLambda(private val viewModel: UserInfoViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if the instance returned by get() is not a
        // RefreshUserUseCase, before any state is posted.
        val userResult = (viewModel.getCurrentUserUseCase.get() as RefreshUserUseCase).loadUser()
        userResult.awaitOutcome(onSuccess = { user ->
            val updateUserResult = (viewModel.updateUserInfoUseCase.get() as UserInfoUpdater).updateUserInfo(UserUpdateInfo(
                user.lastName.orEmpty(),
                user.firstName.orEmpty(),
                user.email,
                user.gender,
                AppUtils.formatPhoneNumber(
                    viewModel.countryPhone,
                    viewModel.pendingEmail
                ),
                user.birthDate,
                user.companyName,
                user.address
            ))
            updateUserResult.postResult(viewModel.saveState)
        }, onFailure = {
            withContext(Dispatchers.Main) {
                // Only the failure path switches to Dispatchers.Main here; on success, postResult
                // alone delivers the outcome to saveState.
                viewModel.saveState.setValue(CloseScreenEvent())
            }
        })
    }
}
