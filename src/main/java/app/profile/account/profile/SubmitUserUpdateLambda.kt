package account.profile

import app.common.AppUtils
import app.mapper.processWithRetryDefault
import account.profile.model.ItemSelection
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateInfo

class SubmitUserUpdateLambda(
    private val userData: ItemSelection,
    private val viewModel: ProfileViewModel
) {
    suspend fun run() {
        // firstName and lastName must be non-null: !! throws NullPointerException before any
        // update call.
        val updateInfo = UserUpdateInfo(
            userData.firstName!!,
            userData.lastName!!,
            userData.email,
            userData.title?.id,
            AppUtils.formatPhoneNumber(userData.phonePrefix, userData.phoneNumber),
            userData.birthDate,
            userData.nationality,
            userData.address,
        )

        // The outcome is handed to formState through processWithRetryDefault.
        viewModel.updateUserInfoUseCase.updateUserInfo(updateInfo)
            .processWithRetryDefault(viewModel.formState)
    }
}
