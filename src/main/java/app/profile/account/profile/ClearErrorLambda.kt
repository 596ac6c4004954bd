package account.profile

import displaymode.BannerInitEvent

class ClearErrorLambda(private val viewModel: ProfileUpdateEmailViewModel) {
    fun run() {
        val v = viewModel
        // The banner event is set first, then errorMessage is cleared to null.
        v.uiStateLiveData.g(BannerInitEvent())
        v.errorMessage.g(null)
    }
}
