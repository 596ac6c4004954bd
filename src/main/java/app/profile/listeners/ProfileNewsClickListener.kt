/*
 * Click handler for the create-account news screen, with mode 0 for submit and any other value for
 * opening the country picker. Submit copies the four opt-in switches into the view model's
 * stateHolder. When the SMS or WhatsApp switch is on and no phone is stored yet, it requires a
 * valid phone number. It then launches account creation in viewModelScope. The picker branch
 * registers a listener for the "key_country_picker" result before showing the dialog, so the
 * chosen country reaches the fragment through CallbackDispatcher.
 */
package app.profile.listeners

import account.profile.createAccountLaunchCoroutine
import app.booking.ui.CallbackDispatcher
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import app.sybetor.SybeTorDialog
import app.startup2.ErrorHandler
import app.validation.ValidationState
import android.view.View
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountNewsFragment

class ProfileNewsClickListener(
    private val fragment: ProfileCreateAccountNewsFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Without an attached activity nothing is saved or submitted, because account
                // creation is given the activity.
                val activity = fragment.activity ?: return
                val viewModel = fragment.viewModel

                val newsChecked = fragment.newsEmailSwitch.isChecked
                val partnerChecked = fragment.newsSmsSwitch.isChecked
                val promotionsChecked = fragment.newsWhatsAppSwitch.isChecked
                val surveysChecked = fragment.newsPartnersSwitch.isChecked
                val emailText = fragment.phoneEditText.text

                // The mapping is email switch to newsOptin, SMS to promotionsOptin, WhatsApp to
                // surveysOptin and partners to partnerNewsOptin.
                viewModel.stateHolder.newsOptin = newsChecked
                viewModel.stateHolder.promotionsOptin = partnerChecked
                viewModel.stateHolder.surveysOptin = promotionsChecked
                viewModel.stateHolder.partnerNewsOptin = surveysChecked

                // A phone is needed only for SMS or WhatsApp; if stateHolder already holds a
                // phone, the typed text is neither checked nor stored.
                if (partnerChecked || promotionsChecked) {
                    val existingEmail = viewModel.stateHolder.phone
                    if (existingEmail == null || existingEmail.isBlank()) {
                        // Each failed check publishes its state on confirmEvents and returns
                        // before the launch, so no account request starts: blank text gives
                        // REQUIRED, and text failing isValidPhone gives INVALID.
                        if (emailText == null || emailText.isBlank()) {
                            viewModel.confirmEvents.value =
                                ValidationState.REQUIRED
                            return
                        }
                        if (!viewModel.patternValidator.isValidPhone(emailText)) {
                            viewModel.confirmEvents.value =
                                ValidationState.INVALID
                            return
                        }
                        viewModel.confirmEvents.value =
                            ValidationState.VALID
                        viewModel.stateHolder.phone = emailText.toString()
                    }
                }
                // The coroutine context carries an ErrorHandler built on loadingState alongside
                // viewModelScope's own context.
                viewModel.viewModelScope.launch(
                    ErrorHandler(viewModel.loadingState)
                ) {
                    createAccountLaunchCoroutine(viewModel, activity)
                }
                return
            }
            else -> {
                // The listener is tied to the fragment's lifecycle and registered before the
                // dialog is shown, so the result under this key is delivered only while the
                // fragment is at least started.
                fragment.childFragmentManager.setFragmentResultListener(
                    "key_country_picker",
                    fragment,
                    CallbackDispatcher(fragment, 8)
                )
                SybeTorDialog().show(
                    fragment.childFragmentManager,
                    "CountryPickerFragment"
                )
            }
        }
    }
}
