package app.startup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import account.profile.ProfileViewModel
import app.auth.Result2
import app.countryphone2.CountryPhoneFinder
import app.form.FormViewModel
import app.maintenance.check.CheckServerHealthUseCase
import app.misc.CountryPhoneLoader
import app.profile.IsUserValidUseCase
import app.profile.SuspendRunner
import app.profile.UserInfoUpdater
import app.profile.points.PatternValidator
import app.split.SplitCompatHelper
import app.usecase.SupportRepositoryProvider
import javax.inject.Provider
import places.GetAutoCompletedAddressUseCase
import startup.StartupViewModel

/**
 * Builds the view model of a screen from what its activity took from the component; each constructor serves
 * one screen: the start screen, the personal details and the contact form.
 */
class ViewModelFactory private constructor(private val build: (Class<*>) -> ViewModel) : ViewModelProvider.Factory {

    constructor(checkServerHealthUseCase: Provider<CheckServerHealthUseCase>) : this({ modelClass ->
        if (modelClass.isAssignableFrom(StartupViewModel::class.java)) StartupViewModel(checkServerHealthUseCase.get())
        else throw IllegalArgumentException("Unknown ViewModel class")
    })

    /**
     * The personal details screen; the phone's country is found among the countries of [countryPhoneLoader],
     * else it is the default one [formMapper] gives.
     */
    constructor(
        userMapper: PatternValidator,
        userInfoUpdater: UserInfoUpdater,
        suspendRunner: SuspendRunner,
        countryPhoneLoader: CountryPhoneLoader,
        formMapper: PatternValidator,
        autoCompletedAddressUseCase: GetAutoCompletedAddressUseCase,
        passwordFlow: (suspend () -> Result2<*>)? = null,
    ) : this({
        ProfileViewModel(
            userMapper,
            suspendRunner,
            userInfoUpdater,
            autoCompletedAddressUseCase,
            formMapper,
            CountryPhoneFinder(countryPhoneLoader, formMapper),
            passwordFlow,
        )
    })

    /** The contact form, which the support activity and its two forms share. */
    constructor(
        patternValidator: PatternValidator,
        isUserConnectedUseCase: IsUserValidUseCase,
        sendDefaultFormUseCase: SplitCompatHelper,
        sendLoggedFormUseCase: SupportRepositoryProvider,
        getFormIdUseCase: SupportRepositoryProvider,
        uploadFormFileUseCase: SupportRepositoryProvider,
        getServiceMenuUseCase: SplitCompatHelper,
    ) : this({
        FormViewModel(
            patternValidator, isUserConnectedUseCase, sendDefaultFormUseCase, sendLoggedFormUseCase, getFormIdUseCase,
            uploadFormFileUseCase, getServiceMenuUseCase
        )
    })

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = build(modelClass) as T
}
