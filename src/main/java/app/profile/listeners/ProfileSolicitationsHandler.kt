/*
 * Connects the switches of ProfileSolicitationsActivity with its view model in both directions,
 * and the mode given at construction picks the role. Modes 5 and 6 receive DisplayMode events, and
 * 7 to 11 push Boolean values onto the switches. The remaining modes handle switch toggles by
 * updating the view model's form. Modes 1 and 3 also start a coroutine in the view model's scope,
 * with an exception handler built from displayMode. Mode 6 reflects DisplayMode events through the
 * button and dialogs.
 */
package app.profile.listeners

import account.profile.biometricSetupLaunchCoroutine
import app.cache.mapping.applyStyle
import androidx.core.content.ContextCompat
import dialog.ErrorDialog
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.ContentEvent
import displaymode.LoadingEvent
import app.coroutines.LiveDataExceptionHandler
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileSolicitationsActivity
import androidx.lifecycle.viewModelScope
import androidx.core.content.ContextCompat as ContextColors
import displaymode.ContentEvent as FlightError

class ProfileSolicitationsHandler(
    val activity: ProfileSolicitationsActivity,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        when (mode) {
            5, 6 -> handleDisplayMode(event as DisplayMode)
            in 7..11 -> setSwitchChecked(event as Boolean)
            else -> onSwitchToggled(event as Boolean)
        }
    }

    /**
     * Modes 7 to 10 set the email, SMS, notification and WhatsApp switches, and 11 reaches the
     * else and sets the partner switch.
     */
    private fun setSwitchChecked(checked: Boolean) {
        when (mode) {
            7 -> activity.emailSwitch.isChecked = checked
            8 -> activity.smsSwitch.isChecked = checked
            9 -> activity.notificationSwitch.isChecked = checked
            10 -> activity.whatsAppSwitch.isChecked = checked
            else -> activity.partnerSwitch.isChecked = checked
        }
    }

    private fun handleDisplayMode(event: DisplayMode) {
        if (mode == 5) {
            activity.displayModeContainer.setDisplayMode(event)
            return
        }
        with(activity) {
            // Unlike the email and password screens, CloseScreenEvent and BannerInitEvent both
            // show a fixed error message, ContentEvent resets the button, and only ClearErrorEvent
            // closes the screen.
            when (event) {
                is LoadingEvent -> validateButton.applyStyle(true, ContextColors.getColor(this, 2131035327))
                is CloseScreenEvent,
                is BannerInitEvent -> {
                    validateButton.applyStyle(false)
                    ErrorDialog.newInstance(getString(2131821321))
                        .show(supportFragmentManager, "DefaultErrorDialogFragment")
                }
                is ClearErrorEvent -> finish()
                is FlightError -> validateButton.applyStyle(false)
                else -> {}
            }
        }
    }

    /**
     * Modes 0 to 4 store the toggled value in the form. Any other mode that reaches here, such as
     * 12, ignores the value and opens ProfilePhoneFragment.
     */
    private fun onSwitchToggled(checked: Boolean) {
        when (mode) {
            0 -> activity.viewModel.form.emailOptIn = checked
            1 -> {
                val viewModel = activity.viewModel
                viewModel.form.smsOptIn = checked
                // the change is saved right away
                viewModel.viewModelScope.launch(
                    LiveDataExceptionHandler(viewModel.displayMode),
                ) { biometricSetupLaunchCoroutine(checked, viewModel, activity) }
            }
            2 -> activity.viewModel.form.notificationOptIn = checked
            3 -> {
                val viewModel = activity.viewModel
                viewModel.form.whatsAppOptIn = checked
                // the change is saved right away
                viewModel.viewModelScope.launch(
                    LiveDataExceptionHandler(viewModel.displayMode),
                ) { biometricSetupLaunchCoroutine(checked, viewModel, activity) }
            }
            4 -> activity.viewModel.form.partnerOptIn = checked
            else -> ProfilePhoneFragment().show(activity.supportFragmentManager, "ProfilePhoneFragment")
        }
    }
}
