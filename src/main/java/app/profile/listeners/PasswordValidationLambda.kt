/*
 * Observer callback that renders ValidationState values on the create-account password screen,
 * with mode 0 for the password field and any other mode for the confirmation field. Both paths set
 * the field error through TextViewUtils.setErrorStatus. The confirmation path also switches the
 * end icon between a fixed drawable for VALID and a password toggle for every other state.
 */
package app.profile.listeners

import com.google.android.material.textfield.TextInputLayout
import app.ui.TextViewUtils
import app.validation.ValidationState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountPasswordFragment
import androidx.core.content.ContextCompat as ThemeColors

class PasswordValidationLambda(
    private val fragment: ProfileCreateAccountPasswordFragment,
    private val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * Both branches make the same call; applyValidation branches on mode itself.
     */
    override fun invoke(argument: Any?) {
        when (mode) {
            0 -> applyValidation(argument as ValidationState)
            else -> applyValidation(argument as ValidationState)
        }
    }

    private fun applyValidation(state: ValidationState) {
        when (mode) {
            0 -> {
                val layout: TextInputLayout = fragment.passwordContainer
                TextViewUtils.setErrorStatus(layout, state, fragment.getString(2131821627))
            }
            else -> {
                val layoutConfirm: TextInputLayout = fragment.passwordConfirmationContainer
                TextViewUtils.setErrorStatus(layoutConfirm, state, fragment.getString(2131821628))
                // End-icon change listeners are cleared before each mode switch, so any attached
                // listeners are not notified of these changes.
                if (state == ValidationState.VALID) {
                    fragment.passwordConfirmationContainer.clearOnEndIconChangedListeners()
                    // -1 is TextInputLayout's custom end-icon mode, which lets the drawable and
                    // tint set below take effect.
                    fragment.passwordConfirmationContainer.endIconMode = -1
                    fragment.passwordConfirmationContainer.setEndIconDrawable(2131165628)
                    // requireContext throws if the fragment is detached when the state arrives.
                    fragment.passwordConfirmationContainer.setEndIconTintList(
                        ThemeColors.getColorStateList(
                            fragment.requireContext(),
                            2131034332
                        )
                    )
                } else {
                    fragment.passwordConfirmationContainer.clearOnEndIconChangedListeners()
                    // 1 is the password-toggle mode, so an INVALID or UNDEFINED confirmation gets
                    // the show/hide control back with its own drawable and tint.
                    fragment.passwordConfirmationContainer.endIconMode = 1
                    fragment.passwordConfirmationContainer.setEndIconDrawable(2114256965)
                    fragment.passwordConfirmationContainer.setEndIconTintList(
                        ThemeColors.getColorStateList(
                            fragment.requireContext(),
                            2131034151
                        )
                    )
                }
            }
        }
    }
}
