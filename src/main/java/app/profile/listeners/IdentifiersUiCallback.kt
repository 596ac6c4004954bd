/*
 * Turns values observed from the identifiers view model into changes on the fragment, with branch
 * fixing how invoke reads its argument. The argument is read as a ValidationState shown as an
 * error on one input container, a picked CountryPhoneModel, a loading event for the continue
 * button, or a value that opens a legal document. The argument's type must match the branch or the
 * cast throws.
 */
package app.profile.listeners

import app.cache.mapping.getDrawableResourceId
import app.cache.mapping.ButtonStyler
import androidx.core.content.ContextCompat as ContextColors
import androidx.core.content.ContextCompat as ContextDrawables
import displaymode.LoadingEvent
import app.navigation.DocumentRequest
import app.navigation.NavigationUtils2
import app.ui.setErrorStatus
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountIdentifiersFragment

class IdentifiersUiCallback(
    private val fragment: ProfileCreateAccountIdentifiersFragment,
    private val branch: Int,
) : Function1<Any?, Unit> {

    private fun onValidationStateChanged(state: ValidationState) {
        when (branch) {
            // Each branch pairs a container with its own message resource; branch 6 and any
            // unlisted value reach else and show a different message on the email container.
            0 -> fragment.lastNameContainer.setErrorStatus(state, fragment.getString(2131821630))
            1 -> fragment.firstNameContainer.setErrorStatus(state, fragment.getString(2131821630))
            2 -> fragment.emailContainer.setErrorStatus(state, fragment.getString(2131821622))
            3 -> fragment.emailConfirmationContainer.setErrorStatus(state, fragment.getString(2131821623))
            5 -> fragment.phoneContainer.setErrorStatus(state, fragment.getString(2131821629))
            else -> fragment.emailContainer.setErrorStatus(state, fragment.getString(2131820727))
        }
    }

    private fun openLegalDocument(docId: String) {
        when (branch) {
            // The document type comes from the branch alone, and navigation is skipped when the
            // fragment has no activity; branches other than 8, 9 and 10 open LEGAL_TERMS.
            8 -> fragment.activity?.let { NavigationUtils2.navigate(DocumentRequest("PERSONAL_DATA_ONLINE_SERVICES", "READ"), it) }
            9 -> fragment.activity?.let { NavigationUtils2.navigate(DocumentRequest("PERSONAL_DATA_LOYALTY_PROGRAM", "READ"), it) }
            10 -> fragment.activity?.let { NavigationUtils2.navigate(DocumentRequest("TERMS_OF_SERVICE", "READ"), it) }
            else -> fragment.activity?.let { NavigationUtils2.navigate(DocumentRequest("LEGAL_TERMS", "READ"), it) }
        }
    }

    override fun invoke(data: Any?) {
        when(branch) {
            0,1,2,3,5,6 ->  onValidationStateChanged(
                data as ValidationState,
            )
            4 -> {
                // Shows the picked country's flag and phone code
                val data = data as CountryPhoneModel
                val context = fragment.context
                // Nothing changes while the fragment has no context; the flag is set only when
                // getDrawableResourceId finds a resource, but the phone-code text is always set.
                if (context != null) {
                    val flag = data.flag.getDrawableResourceId(context)
                    if (flag != null) {
                        fragment.countryPickerContainerEditText.setCompoundDrawablesWithIntrinsicBounds(ContextDrawables.getDrawable(context, flag), null, null, null)
                    }
                    fragment.countryPickerContainerEditText.setText(context.getString(2114650180, data.phoneCode))
                }
            }
            7 -> {
                val context = fragment.context
                if (context != null) {
                    // Any LoadingEvent calls setButtonState with true and a colour; every other
                    // value, null included, calls it with false.
                    if (data is LoadingEvent) ButtonStyler.setButtonState(fragment.continueButton, true, ContextColors.getColor(context, 2131035327))
                    else ButtonStyler.setButtonState(fragment.continueButton, false)
                }
            }
            // Data for these branches must be a String, or the cast throws.
            8,9,10 -> openLegalDocument(data as String)
            else -> openLegalDocument(data as String)
        }
    }
}
