/*
 * Produces LiveData holders selected by an integer kind, and offers typed factories for a form
 * screen's state. Each invocation builds a new object, so two factory calls never share a holder.
 * The typed helper wraps a kind in a lambda that creates a ProviderLambda, invokes it and casts
 * the result to the requested type.
 */
package app.form

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent
import app.validation.ValidationState
import contactsupport.ContactSupportAttachmentModel
import displaymode.DisplayMode

// Each kind builds a fresh holder; only kind 1 starts out with an empty list.
class ProviderLambda(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Kinds 0, 2 and 4–9 get a SingleLiveEvent; 3, 10 and any other value get a bare MutableLiveData.
        0, 2, 4, 5, 6, 7, 8, 9 -> SingleLiveEvent<Any>()
        // The empty list gives kind 1 observers an initial value. Because LiveData.setValue checks
        // the thread, kind 1 must be built on the main thread.
        1 -> MutableLiveData<Any>().apply { setValue(emptyList<Any>()) }
        3 -> MutableLiveData<Any>()
        10 -> MutableLiveData<Any>()
        else -> MutableLiveData<Any>()
    }

    companion object {
        @JvmField val PROVIDER_0 = ProviderLambda(0)
        @JvmField val PROVIDER_1 = ProviderLambda(1)
        @JvmField val PROVIDER_2 = ProviderLambda(2)
        @JvmField val PROVIDER_3 = ProviderLambda(3)
        @JvmField val PROVIDER_4 = ProviderLambda(4)
        @JvmField val PROVIDER_5 = ProviderLambda(5)
        @JvmField val PROVIDER_6 = ProviderLambda(6)
        @JvmField val PROVIDER_7 = ProviderLambda(7)
        @JvmField val PROVIDER_8 = ProviderLambda(8)
        @JvmField val PROVIDER_9 = ProviderLambda(9)
        @JvmField val PROVIDER_10 = ProviderLambda(10)

        // The form screen's holders, typed: validation states, the shown form, the screen events and the attachments.
        val loadingStatus = typed<MutableLiveData<ValidationState>>(2)
        val serviceMenuState = typed<MutableLiveData<ValidationState>>(4)
        val formIdState = typed<MutableLiveData<ValidationState>>(5)
        val connectionState = typed<MutableLiveData<ValidationState>>(6)
        val sendResultState = typed<MutableLiveData<ValidationState>>(7)
        val uploadProgress = typed<MutableLiveData<ValidationState>>(8)
        val messageState = typed<MutableLiveData<ValidationState>>(9)
        val confirmationSender = typed<SingleLiveEvent<LoginState>>(0)
        /**
         * status and events both use kind 0, but each call still returns a separate holder.
         */
        val status = typed<MutableLiveData<DisplayMode>>(0)
        val events = typed<MutableLiveData<DisplayMode>>(0)
        val formSender = typed<SingleLiveEvent<Unit>>(0)
        /**
         * Starts out holding the empty list from kind 1.
         */
        val pickedFiles = typed<MutableLiveData<List<ContactSupportAttachmentModel>>>(1)

        /**
         * The cast inside the lambda is unchecked because T is erased. A holder of the wrong class
         * therefore fails only where the caller uses the result.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> typed(kind: Int): () -> T = { ProviderLambda(kind)() as T }
    }
}
