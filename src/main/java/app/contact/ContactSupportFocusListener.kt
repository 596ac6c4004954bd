/*
 * Reacts to focus changes on contact-support fields: with eventType 0, every focus change rechecks
 * the email text and stores VALID or INVALID in formIdState; any other value shows the message
 * cursor only while that field has focus.
 */
package app.contact

import android.view.View
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportDefaultFragment
import com.google.android.material.textfield.TextInputEditText

class ContactSupportFocusListener(private val fragment: ContactSupportDefaultFragment, private val eventType: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (eventType) {
            0 -> {
                val viewModel = fragment.viewModel
                // The cast requires this listener to be attached only to TextInputEditText views.
                val text = (v as TextInputEditText).text
                viewModel.formIdState.setValue(
                    if (viewModel.patternValidator.isValidEmail(text)) ValidationState.VALID else ValidationState.INVALID
                )
            }
            else -> {
                fragment.messageEditText.isCursorVisible = hasFocus
            }
        }
    }

}
