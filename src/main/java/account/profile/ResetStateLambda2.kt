/*
 * Posts CloseScreenEvent to the email screen's UI state unless that state currently equals
 * ClearErrorEvent(null).
 */
package account.profile

import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent

class ResetStateLambda2(private val viewModel: ProfileUpdateEmailViewModel) {
    fun run() {
        val v = viewModel
        // != calls equals, so this check depends on how ClearErrorEvent defines equality.
        if (v.uiStateLiveData.value != ClearErrorEvent(null))
            v.uiStateLiveData.setValue(CloseScreenEvent())
    }
}
