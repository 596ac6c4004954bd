/*
 * Applies view-model outputs to ProfileUpdatePasswordActivity, and the mode given at construction
 * picks the branch. Modes 0 and 1 receive DisplayMode events and any other mode receives a
 * ValidationState. The casts are unchecked, so each instance must observe a source of the matching
 * type. Mode 0 passes events to the display-mode container, and mode 1 handles the validate
 * button, the error dialog, the toast and finishing the screen.
 */
package app.profile.listeners

import app.cache.mapping.ButtonStyler
import app.ui.TextViewUtils
import androidx.core.content.ContextCompat
import dialog.ErrorDialog
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.ContentEvent
import displaymode.LoadingEvent
import app.mapper.DomainMapper.Companion.showToast
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdatePasswordActivity
import app.validation.ValidationState
import displaymode.ContentEvent as FlightError

class PasswordUpdateHandler(
    val activity: ProfileUpdatePasswordActivity,
    val mode: Int) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        when (mode) {
            0, 1 -> handleUiEvent(event as DisplayMode)
            else -> showFieldValidation(event as ValidationState)
        }
    }

    /**
     * Mode 2 marks the current-password field without a message, 3 marks the new-password field,
     * and every other mode marks the confirmation field.
     */
    private fun showFieldValidation(state: ValidationState) {
        when (mode) {
            2 -> TextViewUtils.setErrorStatus(
                layout = activity.oldPasswordContainer,
                state = state,
                message = null
            )

            3 -> TextViewUtils.setErrorStatus(
                layout = activity.passwordContainer,
                state = state,
                message = activity.getString(R.string.error_mapper_password)
            )

            else -> {
                TextViewUtils.setErrorStatus(
                    layout = activity.passwordConfirmationContainer,
                    state = state,
                    message = activity.getString(R.string.error_mapper_password_confirm)
                )
                // The end icon on the confirmation field shows only for VALID, so UNDEFINED and
                // INVALID both hide it.
                val isSuccess = (state == ValidationState.VALID)
                activity.passwordConfirmationContainer.isEndIconVisible = isSuccess
            }
        }
    }

    private fun handleUiEvent(event: DisplayMode) {
        if (mode == 0) {
            activity.displayModeContainer.setDisplayMode(event)
            return
        }
        with(activity) {
            when (event) {
                is CloseScreenEvent -> {
                    // A CloseScreenEvent without a message shows the default one.
                    ErrorDialog.newInstance(activity.getString(event.messageResId ?: R.string.update_password_error_default_messages))
                        .show(activity.supportFragmentManager, "DefaultErrorDialogFragment")

                    // An error dialog resets the button to its false state, while a LoadingEvent
                    // below sets it to true with a color.
                    ButtonStyler.setButtonState(validateButton, false)
                }
                is FlightError -> {
                    // the button keeps its current state
                }

                is LoadingEvent -> {
                    ButtonStyler.setButtonState(validateButton, true, ContextCompat.getColor(this, 2131035327))
                }

                is BannerInitEvent,
                is ClearErrorEvent -> {
                    // BannerInitEvent and ClearErrorEvent both confirm the save with a toast
                    // before closing, and event types not listed do nothing.
                    showToast(this, R.string.save_data)
                    finish()
                }

                else -> {}
            }
        }
    }
}
