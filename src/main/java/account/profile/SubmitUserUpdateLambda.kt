/*
 * Builds a UserUpdateInfo from the form's ItemSelection, sends it through the profile view model's
 * update use case and hands the outcome with the form state to processWithRetryDefault.
 */
package account.profile

import app.model.CountryCode
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.profile.model.ItemSelection
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateInfo

class SubmitUserUpdateLambda(
    private val userData: ItemSelection,
    private val viewModel: ProfileViewModel
) {
    suspend fun run() {
        // Only FEMALE maps to its own ordinal; every other gender becomes MALE's. A null or blank
        // phone becomes null; one without a leading + gets the country code prefixed, e.g. 7700
        // with +44 gives +447700.
        val updateInfo = UserUpdateInfo(
            userData.lastName,
            userData.firstName,
            userData.email,
            if (userData.gender == CountryCode.FEMALE) CountryCode.FEMALE.ordinal else CountryCode.MALE.ordinal,
            userData.phone?.takeIf { it.isNotBlank() }?.let { if (it.startsWith("+")) it else "+${userData.country.phoneCode.removePrefix("+")}$it" },
            userData.birthDate,
            userData.companyName,
            userData.address,
        )

        viewModel.updateUserInfoUseCase.updateUserInfo(updateInfo)
            .processWithRetryDefault(viewModel.formState)
    }
}
