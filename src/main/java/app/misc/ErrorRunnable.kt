/*
 * Runnable that reports an authentication error from AuthPromptFragment. Kind 0 resumes a
 * suspended request held by the view model's callback with an ErrorSignal, and any other kind
 * shows the error on the fragment.
 */
package app.misc

import app.auth.ErrorSignal
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ErrorRunnable(val owner: AuthPromptFragment, val code: Int, val message: CharSequence, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = owner.viewModel
                if (viewModel.callback == null) {
                    // Created when missing so the cast below has a value.
                    viewModel.callback = AuthCallback(viewModel, 0)
                }
                val callback = viewModel.callback as AuthCallback
                when (callback.kind) {
                    1 -> {
                        // Kind 1 callbacks hold the continuation of a suspended authentication request
                        @Suppress("UNCHECKED_CAST")
                        val continuation = callback.target as Continuation<Any>
                        // The code becomes the exception message and the text becomes its cause.
                        // For example, code 7 with text Locked gives Exception("7") caused by
                        // Throwable("Locked").
                        continuation.resume(
                            ErrorSignal(Exception(code.toString(), Throwable(message.toString())), null)
                        )
                    }
                    else -> {}
                }
            }
            else -> {
                owner.showError(code, message)
            }
        }
    }
}
