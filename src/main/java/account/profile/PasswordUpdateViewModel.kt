package account.profile

import app.profile.points.PatternValidator
import account.password.UpdatePasswordInteractor
import account.password.form.PasswordFormState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.validation.ValidationState
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword

class PasswordUpdateViewModel(
    val validator: PatternValidator,
    val handleUserPasswordUpdateUseCase: UpdatePasswordInteractor
) : ViewModel() {

    /**
     * The screen's display mode, the update's outcome, and one validation state for each of the three fields.
     */
    val uiState = MutableLiveData<DisplayMode>()
    val updateState = MutableLiveData<DisplayMode>()
    val oldPasswordState = MutableLiveData<ValidationState>()

    val passwordState = MutableLiveData<ValidationState>()
    val passwordConfirmationState = MutableLiveData<ValidationState>()
    /**
     * All three password fields start null until values are entered.
     */
    val formData: PasswordFormState =
        PasswordFormState(
            currentPassword = null,
            newPassword = null,
            confirmedNew = null
        )

    /** Sends the change; its outcome goes to [updateState]. */
    suspend fun updatePassword(password: UserUpdatePassword) = UpdatePasswordAction(this, password)()

    /** The form that the submit button fills in. */
    val updatePasswordModel: PasswordFormState get() = formData
}
