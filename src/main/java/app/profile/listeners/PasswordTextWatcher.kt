/*
 * Reacts after each edit of the password fields of ProfileUpdatePasswordActivity and posts states
 * to its view model. Mode 0 follows the current-password field, and other modes follow the
 * confirmation field while the user types.
 */
package app.profile.listeners

import android.text.Editable
import android.text.TextWatcher
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdatePasswordActivity
import app.validation.ValidationState.UNDEFINED
import app.validation.ValidationState.VALID

class PasswordTextWatcher(
    val activity: ProfileUpdatePasswordActivity,
    val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // don't use this event
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // don't use this event
    }

    override fun afterTextChanged(s: Editable?) {
        if (mode == 0) {
            activity.viewModel.apply {
                // Blank text posts nothing and keeps the last stored current password.
                if (!s.isNullOrBlank()) {
                    oldPasswordState.postValue(VALID)
                    formData.currentPassword = s.toString()
                }
            }
        } else {
            activity.viewModel.apply {
                // Unlike the focus listener, a mismatch here gives UNDEFINED, so typing never
                // posts INVALID. Only a full match with a valid stored password gives VALID.
                passwordConfirmationState.postValue(
                    when {
                        s.isNullOrBlank() -> UNDEFINED
                        s.toString() != formData.newPassword -> UNDEFINED
                        validator.isValidPassword(formData.newPassword) -> VALID
                        else -> UNDEFINED
                    }
                )
            }
        }
    }
}
