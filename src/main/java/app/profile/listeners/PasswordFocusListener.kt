/*
 * Validates the new-password and confirmation fields of ProfileUpdatePasswordActivity on each
 * focus change and posts the results to its view model. Mode 0 checks the new password and stores
 * non-blank text in formData.newPassword. Other modes check the confirmation field against that
 * stored value.
 */
package app.profile.listeners

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdatePasswordActivity
import app.validation.ValidationState.INVALID
import app.validation.ValidationState.UNDEFINED
import app.validation.ValidationState.VALID

class PasswordFocusListener(
    val activity: ProfileUpdatePasswordActivity,
    val mode: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (mode == 0) {
            activity.viewModel.apply {
                val text = (v as TextInputEditText).text
                passwordState.postValue(if(validator.isValidPassword(text)) VALID else INVALID)

                if (!text.isNullOrBlank()) {
                    formData.newPassword = text.toString()
                }
            }
        } else {
            activity.viewModel.apply {
                val text = (v as TextInputEditText).text
                passwordConfirmationState.postValue(
                    when {
                        // The checks run in order: a blank value on either side gives UNDEFINED
                        // and a mismatch gives INVALID. A match is VALID only when the stored
                        // password passes isValidPassword, so matching but invalid text gives
                        // INVALID.
                        formData.newPassword.isNullOrBlank() || text.isNullOrBlank() -> UNDEFINED
                        text.toString() != formData.newPassword -> INVALID
                        validator.isValidPassword(formData.newPassword) -> VALID
                        else -> INVALID
                    }
                )
            }
        }
    }
}
