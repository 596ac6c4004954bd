package app.profile.listeners

import android.view.View
import app.sheet.ScreenFragment
import com.google.android.material.textfield.TextInputEditText
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginFragment
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportLoggedFragment
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaFragment
import app.validation.ValidationState

/**
 * One listener serves four fragments, and kind picks which one. If fragment does not match kind,
 * the cast throws ClassCastException.
 */
class FragmentFocusListener(
    val fragment: ScreenFragment,
    val kind: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            // A valid email resets the state to UNDEFINED rather than a valid state, so only bad
            // input is marked. This check runs on both focus gain and focus loss.
            0 -> {
                (fragment as ProfileForgottenPasswordFragment).run {
                    val vm = viewModel
                    val field = v as TextInputEditText
                    vm.emailValidation.update(
                        if (vm.emailValidator.isValid(field.text)) ValidationState.UNDEFINED else ValidationState.INVALID
                    )
                }
            }
            1 -> {
                (fragment as ProfileLoginFragment).run {
                    val vm = viewModel
                    val field = v as TextInputEditText
                    vm.emailValidation.update(
                        if (vm.emailValidator.isValid(field.text)) ValidationState.UNDEFINED else ValidationState.INVALID
                    )
                }
            }
            // The cursor shows only while the field has focus.
            2 -> {
                (fragment as ContactSupportLoggedFragment).run {
                    messageEditText.isCursorVisible = hasFocus
                }
            }
            else -> {
                (fragment as SolveRaFragment).run {
                    messageEditText.isCursorVisible = hasFocus
                }
            }
        }
    }
}
