/*
 * Validates the email and confirmation fields of ProfileUpdateEmailActivity on each focus change
 * and posts the result to its view model. Mode 0 handles the main field and stores its text in
 * formState.email. Other modes compare the confirmation field with that stored value, so the main
 * field must have been checked first.
 */
package app.profile.listeners

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdateEmailActivity
import app.validation.ValidationState.INVALID
import app.validation.ValidationState.VALID

class EmailFocusListener(
    val activity: ProfileUpdateEmailActivity,
    val mode: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (mode == 0) {
            activity.viewModel.apply {
                val text = (v as TextInputEditText).text
                emailState.postValue(if(validator.isValidEmail(text)) VALID else INVALID)

                // Blank text leaves the earlier stored email unchanged.
                if (!text.isNullOrBlank()) {
                    formState.email = text.toString()
                }
            }
        } else {
            activity.viewModel.apply {
                val text = (v as TextInputEditText).text
                // the confirmation only fails when both fields are filled and differ
                emailConfirmationState.postValue(
                    if (!formState.email.isNullOrBlank() && !text.isNullOrBlank()
                        && text.toString() != formState.email) INVALID else VALID
                )
            }
        }
    }
}
