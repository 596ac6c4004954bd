package account.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.Result2
import app.countryphone2.CountryPhoneFinder
import app.misc.CountryPhoneLoader
import app.profile.SuspendRunner
import app.profile.UserInfoUpdater
import app.profile.points.PatternValidator
import places.GetAutoCompletedAddressUseCase

/**
 * Builds the personal details screen's view model; the phone's country is found among the countries of
 * [countryPhoneLoader], else it is the default one [formMapper] gives.
 */
class ProfileViewModelFactory(
    private val userMapper: PatternValidator,
    private val userInfoUpdater: UserInfoUpdater,
    private val suspendRunner: SuspendRunner,
    private val countryPhoneLoader: CountryPhoneLoader,
    private val formMapper: PatternValidator,
    private val autoCompletedAddressUseCase: GetAutoCompletedAddressUseCase,
    private val passwordFlow: (suspend () -> Result2<*>)? = null,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileViewModel(
        userMapper,
        suspendRunner,
        userInfoUpdater,
        autoCompletedAddressUseCase,
        formMapper,
        CountryPhoneFinder(countryPhoneLoader, formMapper),
        passwordFlow,
    ) as T
}
