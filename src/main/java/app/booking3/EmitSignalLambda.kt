/*
 * Sets a new BannerInitEvent on the terminals view model's event LiveData.
 */
package app.booking3

import displaymode.BannerInitEvent

class EmitSignalLambda(
    private val viewModel: TerminalsViewModel
) {
    fun invoke(){
        viewModel.eventLiveData.value = BannerInitEvent()
    }
}
