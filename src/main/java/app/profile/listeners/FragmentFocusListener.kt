/*
 * Checks the email field whenever it gains or loses focus on the forgotten-password and login
 * screens, and stores UNDEFINED for a valid address or INVALID otherwise in a view-model value. On
 * the SolveRa screen, focus instead turns the message field's cursor on or off.
 */
package app.profile.listeners

import android.view.View
import app.sheet.ScreenFragment
import com.google.android.material.textfield.TextInputEditText
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginFragment
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaFragment
import app.validation.ValidationState

/**
 * One listener serves the fragments, and kind picks which one. If fragment does not match kind,
 * the cast throws ClassCastException.
 */
class FragmentFocusListener(
    val fragment: ScreenFragment,
    val kind: Int,
) : View.OnFocusChangeListener {
    /**
     * Only the last branch reads hasFocus, so the email branches run on every focus change, and
     * leaving the field checks it again.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                (fragment as ProfileForgottenPasswordFragment).run {
                    val vm = viewModel
                    // The view must be a TextInputEditText, and a null or other view throws here.
                    val field = v as TextInputEditText
                    // A valid address maps to UNDEFINED, so this listener never sets a separate
                    // valid state, only the absence of an error.
                    vm.navigationEvents.setValue(
                        if (vm.patternValidator.isValidEmail(field.text)) ValidationState.UNDEFINED else ValidationState.INVALID
                    )
                }
            }
            1 -> {
                (fragment as ProfileLoginFragment).run {
                    val vm = viewModel
                    val field = v as TextInputEditText
                    vm.emailError.setValue(
                        if (vm.patternValidator.isValidEmail(field.text)) ValidationState.UNDEFINED else ValidationState.INVALID
                    )
                }
            }
            else -> {
                (fragment as SolveRaFragment).run {
                    // The cursor is shown only while the field holds focus.
                    messageEditText.isCursorVisible = hasFocus
                }
            }
        }
    }
}
