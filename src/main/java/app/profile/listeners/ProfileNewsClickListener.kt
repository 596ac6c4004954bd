package app.profile.listeners

import account.profile.CreateAccountLaunchCoroutine
import app.sybetor.SybeTorDialog
import app.booking.ui.CallbackDispatcher
import app.startup2.ErrorHandler
import validation.ValidationState
import app.mapper.DomainMapper
import android.view.View
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountNewsFragment

/**
 * Mode 0 submits this step. Any other mode opens the country phone picker.
 */
class ProfileNewsClickListener(
    private val fragment: ProfileCreateAccountNewsFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Without an attached activity, nothing is stored or submitted.
                val activity = fragment.activity ?: return
                val viewModel = fragment.viewModel

                val newsChecked = fragment.newsEmailSwitch.isChecked
                val partnerChecked = fragment.newsSmsSwitch.isChecked
                val promotionsChecked = fragment.newsWhatsAppSwitch.isChecked
                val surveysChecked = fragment.newsPartnersSwitch.isChecked
                val emailText = fragment.phoneEditText.text

                // Every flag is stored before validation, so an early return below still keeps
                // them.
                viewModel.stateHolder.newsOptin = newsChecked
                viewModel.stateHolder.promotionsOptin = partnerChecked
                viewModel.stateHolder.surveysOptin = promotionsChecked
                viewModel.stateHolder.partnerNewsOptin = surveysChecked

                // Input is checked only when either of these two switches is on and the holder has
                // no email yet. An existing email is left as is.
                if (partnerChecked || promotionsChecked) {
                    val existingEmail = viewModel.stateHolder.email
                    if (existingEmail == null || existingEmail.isBlank()) {
                        // Blank input reports REQUIRED and malformed input reports INVALID. In
                        // both cases account creation is not launched.
                        if (emailText == null || emailText.isBlank()) {
                            viewModel.confirmEvents.value =
                                ValidationState.REQUIRED
                            return
                        }
                        if (!viewModel.patternValidator.isValidEmail(emailText)) {
                            viewModel.confirmEvents.value =
                                ValidationState.INVALID
                            return
                        }
                        viewModel.confirmEvents.value =
                            ValidationState.VALID
                        viewModel.stateHolder.email = emailText.toString()
                    }
                }
                DomainMapper.launchWithContext(
                    viewModel.viewModelScope,
                    ErrorHandler(viewModel.loadingState),
                    CreateAccountLaunchCoroutine(viewModel, activity, null),
                    2
                )
                return
            }
            else -> {
                // The result listener is bound to the fragment's lifecycle, so it is removed when
                // the fragment is destroyed.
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
