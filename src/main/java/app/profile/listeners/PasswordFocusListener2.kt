/*
 * Focus-change handler for the password and confirmation fields of the create-account password
 * screen, selected by mode 0 or any other value. The password branch validates the text, publishes
 * the result through confirmState and keeps non-blank text in stateHolder.password. The
 * confirmation branch compares its own text against that stored value and publishes to
 * biometricEvents. Validation runs on every focus change, whether focus is gained or lost.
 */
package app.profile.listeners

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import androidx.lifecycle.MutableLiveData
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountPasswordFragment

class PasswordFocusListener2(
    private val fragment: ProfileCreateAccountPasswordFragment,
    private val mode: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                val viewModel = fragment.viewModel
                val password = (view as TextInputEditText).text
                // confirmState is cast to MutableLiveData so that this listener can set its value
                // directly.
                val confirmEvents = viewModel.confirmState as MutableLiveData<ValidationState>
                confirmEvents.value = if (viewModel.patternValidator.isValidPassword(password)) {
                    ValidationState.VALID
                } else {
                    ValidationState.INVALID
                }
                // Blank input is validated but not stored, so the previous stateHolder.password
                // remains.
                if (password != null && !password.isBlank()) {
                    viewModel.stateHolder.password = password.toString()
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                val confirmInput = (view as TextInputEditText).text
                val confirmEvents = viewModel.biometricEvents
                val holder = viewModel.stateHolder
                val state = holder.password
                // Traced: stored "abc" and confirmation "abc" give VALID only if "abc" passes
                // isValidPassword, confirmation "abd" gives INVALID, and an empty confirmation
                // gives UNDEFINED.
                confirmEvents.value = if (state == null || state.isBlank() || confirmInput == null || confirmInput.isBlank()) {
                    ValidationState.UNDEFINED
                } else if (confirmInput.toString() == holder.password &&
                    viewModel.patternValidator.isValidPassword(holder.password)
                ) {
                    ValidationState.VALID
                } else {
                    ValidationState.INVALID
                }
            }
        }
    }
}
