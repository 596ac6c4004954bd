/*
 * Checks a profile-details text field after each edit and publishes VALID or INVALID to one
 * view-model state chosen by branch; the two other TextWatcher callbacks do nothing.
 */
package app.profile.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.profile.points.PatternValidator
import app.text.StringUtils
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileAccountDetailsActivity
import java.util.regex.Pattern

class ProfileAccountTextWatcher(
    private val activity: ProfileAccountDetailsActivity,
    private val branch: Int,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(editable: Editable?) {
        when (branch) {
            0 -> activity.viewModel.addressState.setValue(
                    if (PatternValidator.isValidName(editable)) ValidationState.VALID
                    else ValidationState.INVALID
                )
            1 -> activity.viewModel.phoneState.setValue(
                    if (PatternValidator.isValidName(editable)) ValidationState.VALID
                    else ValidationState.INVALID
                )
            // The pattern admits runs of 1 to 256 ASCII letters, digits, hyphens, apostrophes,
            // dots and spaces, and matchesPattern decides how the text is tested against it.
            2 -> activity.viewModel.loadingState.setValue(
                    if (PatternValidator.matchesPattern(
                            editable, Pattern.compile("[a-zA-Z0-9-'. ]{1,256}")
                        )
                    ) ValidationState.VALID
                    else ValidationState.INVALID
                )
            else -> {
                // Branch 3 and every other unlisted branch land here, with the phone rule.
                activity.viewModel.deletionState.setValue(
                    if (PatternValidator.isValidPhone(editable)) ValidationState.VALID
                    else ValidationState.INVALID
                )
                // An emptied phone field brings the country picker back
                if (editable == null || StringUtils.isBlank(editable)) {
                    // This watcher only ever shows the picker and never hides it when text is
                    // typed again.
                    activity.countryPickerContainer.visibility = View.VISIBLE
                }
            }
        }
    }
}
