package account.profile

import app.profile.points.PatternValidator
import account.password.UpdatePasswordInteractor
import account.password.form.PasswordFormState
import androidx.lifecycle.ViewModel
import app.util.ViewAdapter
import core.livedata.SingleLiveEvent

class PasswordUpdateViewModel(
    private val patternValidator: PatternValidator,
    private val handleUserPasswordUpdateUseCase: UpdatePasswordInteractor
) : ViewModel() {

    /**
     * Each input state is created lazily on first access and keyed by its own profile constant.
     */
    val emailState: SingleLiveEvent by ViewAdapter.createLazyWith(ProfileStateConstants.EMAIL_INPUT)
    val passwordState: SingleLiveEvent by ViewAdapter.createLazyWith(ProfileStateConstants.PASSWORD_INPUT)
    val nameState: SingleLiveEvent by ViewAdapter.createLazyWith(ProfileStateConstants.FIRST_NAME_INPUT)

    val phoneState: SingleLiveEvent by ViewAdapter.createLazyWith(ProfileStateConstants.PHONE_INPUT)
    val countryState: SingleLiveEvent by ViewAdapter.createLazyWith(ProfileStateConstants.COUNTRY_SELECTION)
    /**
     * All three password fields start null until values are entered.
     */
    val formData: PasswordFormState =
        PasswordFormState(
            originalPassword = null,
            newPassword = null,
            confirmedNew = null
        )
}
