/*
 * Single-argument callback used as an observer for the create-password fragment, with mode
 * selecting the behavior: 0 reacts to DisplayMode events, 1 renders the password field's
 * ValidationState, and any other value renders the confirmation field's state. Display events
 * drive the validate button and an error dialog. Validation states go through
 * TextViewUtils.setErrorStatus with a message string specific to each field.
 */
package app.profile.listeners

import app.cache.mapping.ButtonStyler
import androidx.core.content.ContextCompat
import app.ui.TextViewUtils
import com.google.android.material.textfield.TextInputLayout
import dialog.ErrorDialog
import app.validation.ValidationState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.ContentEvent
import displaymode.LoadingEvent
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordFragment
import displaymode.ContentEvent as FlightError

class CreatePasswordStateLambda(
    private val fragment: ProfileCreatePasswordFragment,
    private val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * The argument is untyped and cast according to mode; a value of the wrong type for the mode
     * throws ClassCastException.
     */
    override fun invoke(argument: Any?) {
        when (mode) {
            0 -> {
                val displayMode = argument as DisplayMode
                val fragment = fragment
                // A close-screen event carries a message resource that is shown in an error dialog
                // tagged "DefaultErrorDialogFragment", after which the validate button state is
                // set with false.
                if (displayMode is CloseScreenEvent) {
                    val errorTitle = displayMode.messageResId!!
                    val errorMessage = fragment.getString(errorTitle)
                    ErrorDialog.newInstance(errorMessage).show(fragment.parentFragmentManager, "DefaultErrorDialogFragment")
                    ButtonStyler.setButtonState(fragment.validateButton, false)
                } else if (displayMode is LoadingEvent) {
                    // Loading styles the button with true and a theme color, but only while the
                    // fragment has a context; otherwise the event is dropped.
                    val ctx = fragment.context
                    if (ctx != null) {
                        ButtonStyler.setButtonState(fragment.validateButton, true, ContextCompat.getColor(ctx, 2131035327))
                    }
                } else if (displayMode !is FlightError && displayMode !is BannerInitEvent) {
                    val clearError: Boolean = displayMode is ClearErrorEvent
                }
            }
            // Mode 1 and every other mode share applyValidation, which branches on mode again to
            // pick the field.
            1 -> applyValidation(argument as ValidationState)
            else -> applyValidation(argument as ValidationState)
        }
    }

    /**
     * Sets or clears the field error for the given state; on the confirmation field the end icon
     * is visible only for VALID, so INVALID and UNDEFINED hide it.
     */
    private fun applyValidation(state: ValidationState) {
        when (mode) {
            1 -> {
                val layout: TextInputLayout = fragment.passwordContainer
                TextViewUtils.setErrorStatus(layout, state, fragment.getString(2131821627))
            }
            else -> {
                val layout: TextInputLayout = fragment.passwordConfirmationContainer
                TextViewUtils.setErrorStatus(layout, state, fragment.getString(2131821628))
                fragment.passwordConfirmationContainer.isEndIconVisible = state == ValidationState.VALID
            }
        }
    }
}
