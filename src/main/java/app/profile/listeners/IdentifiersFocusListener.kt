/*
 * Validates the email and email-confirmation fields when they lose focus and publishes a
 * ValidationState to the view model; branch 0 is the email field, and any other branch is the
 * confirmation.
 */
package app.profile.listeners

import android.view.View
import app.profile.points.PatternValidator
import app.text.StringUtils
import app.validation.ValidationState
import com.google.android.material.textfield.TextInputEditText
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountIdentifiersFragment

class IdentifiersFocusListener(
    private val fragment: ProfileCreateAccountIdentifiersFragment,
    private val branch: Int,
) : View.OnFocusChangeListener {
    /**
     * Runs only on losing focus; gaining focus is ignored. The view must be a
     * TextInputEditText or the cast throws.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean): Unit = with(fragment) {
        if (hasFocus) return@with
        val viewModel = this.viewModel
        val name = (v as TextInputEditText).text
        when (branch) {
            0 -> {
                (viewModel.nameErrorState as SingleLiveEvent<Any>).setValue(
                    if (PatternValidator.isValidEmail(name)) ValidationState.VALID
                    else ValidationState.INVALID
                )
                // A non-blank email is stored even when it failed isValidEmail, so the
                // confirmation may later be compared against an invalid value.
                if (name != null && !StringUtils.isBlank(name)) {
                    viewModel.stateHolder.email = name.toString()
                }
            }
            else -> {
                // The confirmation only fails against an email that was already entered
                val phoneState = viewModel.phoneErrorState as SingleLiveEvent<Any>
                val phone = viewModel.stateHolder
                val email = phone.email
                val phoneInput = name
                phoneState.setValue(
                    if (email != null && !StringUtils.isBlank(email) && phoneInput != null && !StringUtils.isBlank(phoneInput) &&
                        phoneInput.toString() != phone.email
                    ) ValidationState.INVALID
                    else ValidationState.VALID
                )
            }
        }
    }
}
