/*
 * Resets the email screen's state: sets a BannerInitEvent as UI state, then clears the error
 * message.
 */
package account.profile

import displaymode.BannerInitEvent

class ClearErrorLambda(private val viewModel: ProfileUpdateEmailViewModel) {
    fun run() {
        val v = viewModel
        v.uiStateLiveData.setValue(BannerInitEvent())
        v.errorMessage.setValue(null)
    }
}
