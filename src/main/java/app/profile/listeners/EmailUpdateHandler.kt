/*
 * Turns observed values from ProfileUpdateEmailActivity's view model into screen changes, and the
 * mode passed at construction picks the branch. Modes 0 and 1 take DisplayMode events, 2 takes the
 * User, and every other mode takes a ValidationState for one field. Mode 0 forwards events to the
 * display-mode container. Mode 1 drives the validate button, the error dialog and closing the
 * screen. The event is cast without a check, so each instance must be attached to a source of the
 * matching type.
 */
package app.profile.listeners

import app.cache.mapping.applyStyle
import app.ui.TextViewUtils
import androidx.core.content.ContextCompat
import dialog.ErrorDialog
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.ContentEvent
import displaymode.LoadingEvent
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdateEmailActivity
import fr.pritadex.myairport.core.domain.model.profile.User
import app.validation.ValidationState
import androidx.core.content.ContextCompat as ContextColors
import displaymode.ContentEvent as FlightError

class EmailUpdateHandler(
    val activity: ProfileUpdateEmailActivity,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        when (mode) {
            0, 1 -> handleDisplayMode(event as DisplayMode)
            2 -> {
                // A null user closes the screen; otherwise the description shows the user's email
                // inside the verification-sent message.
                val user = event as User?
                if (user == null) {
                    activity.finish()
                } else {
                    activity.descriptionTextView.text = activity.getString(R.string.account_verification_email_sent, user.email)
                }
            }
            else -> showFieldValidation(event as ValidationState)
        }
    }

    /**
     * Mode 3 marks the email field and 4 the confirmation field, each with its own message. Any
     * other mode that reaches here, such as 5, marks the password field with no message.
     */
    private fun showFieldValidation(state: ValidationState) {
        when (mode) {
            3 -> TextViewUtils.setErrorStatus(
                layout = activity.emailContainer,
                state = state,
                message = activity.getString(R.string.error_mapper)
            )

            4 -> TextViewUtils.setErrorStatus(
                layout = activity.emailConfirmationContainer,
                state = state,
                message = activity.getString(R.string.error_mapper_email)
            )

            else -> TextViewUtils.setErrorStatus(
                layout = activity.passwordContainer,
                state = state,
                message = null
            )
        }
    }

    private fun handleDisplayMode(event: DisplayMode) {
        if (mode == 0) {
            activity.displayModeContainer.setDisplayMode(event)
            return
        }
        with(activity) {
            // BannerInitEvent and ClearErrorEvent both close the screen, and event types not
            // listed do nothing.
            when (event) {
                is CloseScreenEvent -> {
                    // A CloseScreenEvent without a message shows the generic one.
                    ErrorDialog.newInstance(activity.getString(event.messageResId ?: R.string.pam_generic_exception))
                        .show(activity.supportFragmentManager, "DefaultErrorDialogFragment")
                    // An error dialog gives the button its false style, while a LoadingEvent below
                    // gives it the true style with a color.
                    validateButton.applyStyle(false)
                }
                is FlightError -> {
                    // the button keeps its current state
                }

                is LoadingEvent -> validateButton.applyStyle(true, ContextColors.getColor(this, 2131035327))
                is BannerInitEvent,
                is ClearErrorEvent -> finish()

                else -> {}
            }
        }
    }
}
