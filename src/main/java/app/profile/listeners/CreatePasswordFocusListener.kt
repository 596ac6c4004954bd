/*
 * Focus-change handler for the two password fields of the create-password screen, with mode 0 for
 * the password entry and any other value for its confirmation. Each focus change reads the field's
 * text, validates it through the fragment's view model and publishes a ValidationState to a
 * view-model state. Mode 0 also stores non-blank text in userCreatePasswordModel, and the
 * confirmation branch compares against that stored value, so its result depends on the password
 * field having been left first.
 */
package app.profile.listeners

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordFragment

class CreatePasswordFocusListener(
    private val fragment: ProfileCreatePasswordFragment,
    private val mode: Int
) : View.OnFocusChangeListener {

    /**
     * hasFocus is ignored, so validation runs both when the field gains focus and when it loses
     * it.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                val viewModel = fragment.viewModel
                val passwordInput = (view as TextInputEditText).text
                val confirmStatus =
                    viewModel.confirmErrorState
                // Validity is published before the blank check below, so the state updates even
                // when the text is not stored.
                confirmStatus.value = if (viewModel.patternValidator.isValidPassword(passwordInput)) {
                    ValidationState.VALID
                } else {
                    ValidationState.INVALID
                }
                // Blank text leaves the stored password untouched, so a previously accepted
                // password survives clearing the field.
                if (passwordInput != null && !passwordInput.isBlank()) {
                    viewModel.userCreatePasswordModel.password = passwordInput.toString()
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                val confirmText = (view as TextInputEditText).text
                val submitStatus = viewModel.submitState
                val currentPassword = viewModel.userCreatePasswordModel.password
                // UNDEFINED when either side is missing or blank, for example a confirmation typed
                // before any password was stored; otherwise a mismatch is INVALID, and a match is
                // re-checked so that matching an invalid password is still INVALID.
                val result = if (currentPassword == null || currentPassword.isBlank() ||
                    confirmText == null || confirmText.isBlank()
                ) {
                    ValidationState.UNDEFINED
                } else if (confirmText.toString() == viewModel.userCreatePasswordModel.password) {
                    if (viewModel.patternValidator.isValidPassword(viewModel.userCreatePasswordModel.password)) {
                        ValidationState.VALID
                    } else {
                        ValidationState.INVALID
                    }
                } else {
                    ValidationState.INVALID
                }
                submitStatus.value = result
            }
        }
    }
}
