/*
 * Runnable that performs one of two posted actions, chosen by kind. Kind 0 hands an AuthResult to
 * the view model callback of an AuthPromptFragment. Any other kind finishes a touch on a
 * RadialPickerLayout: it selects the value under the first touch, rounds it, redraws the selection
 * and reports it to the listener. target and payload are cast to the types each kind expects, so a
 * mismatch throws ClassCastException.
 */
package app.misc

import app.auth.Success
import fr.pritadex.myairport.timepicker.RadialPickerLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import picker.TimePickerController

class DispatchRunnable(val kind: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as AuthPromptFragment
                val result = payload as AuthResult
                val viewModel = fragment.viewModel
                // The callback is created first when it is missing, so the cast below never meets
                // null.
                if (viewModel.callback == null) {
                    viewModel.callback = AuthCallback(viewModel, 0)
                }
                val callback = viewModel.callback as AuthCallback
                when (callback.kind) {
                    1 -> {
                        // Kind 1 callbacks hold the continuation of a suspended authentication request
                        @Suppress("UNCHECKED_CAST")
                        val continuation = callback.target as Continuation<Any>
                        continuation.resume(Success(result, null))
                    }
                    else -> {}
                }
            }
            else -> {
                val layout = target as RadialPickerLayout
                @Suppress("UNCHECKED_CAST")
                val isInnerCircle = payload as Array<Boolean>
                layout.isTouchHeld = true
                // Select the value under the initial touch position and notify the listener
                val value = layout.valueFromDegrees(layout.downDegrees, isInnerCircle[0], false)
                layout.selectedValue = value
                // The raw value is replaced by the result of roundToValidValue for the item now
                // shown, so reselect and the listener see only the rounded value.
                layout.selectedValue = layout.roundToValidValue(layout.currentItemShowing, value)
                layout.reselect(layout.selectedValue, true, layout.currentItemShowing)
                val selected = layout.selectedValue
                if (selected != null) {
                    val listener = layout.listener
                    if (listener != null) {
                        (listener as TimePickerController).onValueSelected(selected)
                    }
                }
            }
        }
    }
}
