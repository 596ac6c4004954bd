/*
 * Observer callback for the default contact-support fragment: eventType 0 turns a DisplayMode into
 * the send button's look, and any other value shows a ValidationState on one form field. For 0,
 * LoadingEvent is the only state that passes true and a color to ButtonStyler. ErrorEvent also
 * resets the button and opens a dialog. Values 1 to 6 each pick a field container, and any other
 * value falls to the message container. Only the two name fields and the email field pass an error
 * text.
 */
package app.contact

import app.cache.mapping.ButtonStyler
import androidx.core.content.ContextCompat as ContextColors
import displaymode.BannerInitEvent as EmptyEvent
import displaymode.CloseScreenEvent as ErrorEvent
import displaymode.ContentEvent as IdleEvent
import displaymode.LoadingEvent
import displaymode.ClearErrorEvent as SuccessEvent
import displaymode.DisplayMode as UiEvent
import app.ui.DialogHelper
import app.ui.TextViewUtils
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportDefaultFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda and Function1 so an instance can be passed where a one-argument function is
 * expected. p1 must be a DisplayMode when eventType is 0 and a ValidationState otherwise, or the
 * cast throws.
 */
class ContactSupportStateHandler(private val fragment: ContactSupportDefaultFragment, private val eventType: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {

    private fun showFieldError(state: ValidationState) {
        when (eventType) {
            1 -> TextViewUtils.setErrorStatus(fragment.lastNameContainer, state, fragment.getString(2131821630))
            2 -> TextViewUtils.setErrorStatus(fragment.firstNameContainer, state, fragment.getString(2131821630))
            3 -> TextViewUtils.setErrorStatus(fragment.emailContainer, state, fragment.getString(2131821622))
            4 -> TextViewUtils.setErrorStatus(fragment.userTypeContainer, state, null)
            5 -> TextViewUtils.setErrorStatus(fragment.airportContainer, state, null)
            6 -> TextViewUtils.setErrorStatus(fragment.requestTypeContainer, state, null)
            else -> TextViewUtils.setErrorStatus(fragment.messageContainer, state, null)
        }
    }

    override fun invoke(p1: Any?) {
        when (eventType) {
            0 -> {
                val state = p1 as UiEvent
                val activity = fragment.getActivity()
                // With no activity the state is dropped, because the dialog and the color lookup
                // both use it.
                if (activity != null) {
                    when (state) {
                        is IdleEvent -> ButtonStyler.applyState(fragment.sendButton, false)
                        is ErrorEvent -> {
                            ButtonStyler.applyState(fragment.sendButton, false)
                            // A null messageRes falls back to a default string resource.
                            DialogHelper.showConfirmDialog(activity, 0, state.messageRes ?: 2131821321)
                        }
                        is EmptyEvent -> ButtonStyler.applyState(fragment.sendButton, false)
                        is LoadingEvent -> ButtonStyler.applyState(fragment.sendButton, true, ContextColors.getColor(activity, 2131035327))
                        is SuccessEvent -> ButtonStyler.applyState(fragment.sendButton, false)
                        else -> {
                        }
                    }
                }
            }
            else -> showFieldError(p1 as ValidationState)
        }
    }

}
