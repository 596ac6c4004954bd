/*
 * Routes one value to one of several view updates on the logged-in contact-support fragment, with
 * the kind given at construction choosing the update. In invoke, kind 0 casts the value to an
 * index and picks an attachment description, and kinds 1 and 3 cast it to a DisplayMode and pass
 * it to onStateChanged. Kind 2 shows a ValidationState on the message container, and every other
 * kind replaces the attachment list with an animated transition. Inside onStateChanged, kind 1
 * drives the send button's loading state, while kind 3 ends in the branch that toggles the FAQ
 * text.
 */
package app.contact

import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import app.cache.mapping.setLoading
import app.state.BannerInitEvent
import app.state.ClearErrorEvent
import app.state.CloseScreenEvent
import app.state.DisplayMode
import app.state.FlightError
import app.state.LoadingEvent
import app.ui.setVisible
import app.ui.showConfirmDialog
import app.ui.showValidationError
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportLoggedFragment
import kotlin.jvm.internal.Lambda

/**
 * Dispatches ContactSupport updates to the fragment's views; [kind] selects which update this instance performs.
 */
class ContactSupportUiHandler(
    private val fragment: ContactSupportLoggedFragment,
    private val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Copies the current sending state onto the submit button (kind 1) or onto the FAQ link visibility (other kinds).
     */
    fun onStateChanged(state: DisplayMode) {
        when (kind) {
            1 -> {
                // If the fragment has no activity, no update happens, because both the dialog and
                // the color lookup need one.
                val activity = fragment.activity ?: return

                when (state) {
                    is BannerInitEvent -> {
                        fragment.sendButton.setLoading(false)
                    }
                    is CloseScreenEvent -> {
                        fragment.sendButton.setLoading(false)
                        // When the event carries no message resource, a fixed string resource is
                        // shown instead.
                        showConfirmDialog(activity, state.messageRes ?: 2131821321)
                    }
                    is ClearErrorEvent -> {
                        fragment.sendButton.setLoading(false)
                    }
                    is LoadingEvent -> {
                        // LoadingEvent is the only state that turns loading on, using a color read
                        // from the activity; every other state turns it off.
                        fragment.sendButton.setLoading(true, ContextCompat.getColor(activity, 2131035327))
                    }
                    is FlightError -> {
                        fragment.sendButton.setLoading(false)
                    }
                }
            }
            else -> {
                // Kind 3 reaches this branch through invoke. The FAQ text is visible only while
                // loading, and ClearErrorEvent leaves its visibility unchanged.
                when (state) {
                    is ClearErrorEvent -> Unit
                    is BannerInitEvent, is CloseScreenEvent -> {
                        fragment.faqTextView.setVisible(false)
                    }
                    is LoadingEvent -> {
                        fragment.faqTextView.setVisible(true)
                    }
                    is FlightError -> {
                        fragment.faqTextView.setVisible(false)
                    }
                }
            }
        }
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value must be a Number. An index outside the string array makes the lookup
                // throw.
                val index = (value as Number).toInt()
                val descriptions = fragment.resources.getStringArray(2113994759)
                fragment.attachmentDescription.text = descriptions[index]
            }
            1 -> onStateChanged(value as DisplayMode)
            2 -> {
                val state = value as ValidationState
                fragment.messageContainer.showValidationError(state, fragment.getString(2131821622))
            }
            3 -> onStateChanged(value as DisplayMode)
            else -> {
                val attachments = value as List<*>
                // Running transitions on the container are ended first, so the new one starts from
                // the views' current state.
                TransitionManager.endTransitions(fragment.mainContainer)
                TransitionManager.beginDelayedTransition(fragment.mainContainer, null)
                fragment.attachmentAdapter.setItems(attachments, true)
            }
        }
    }
}
