package app.booking3

import l9.BannerInitEvent

class EmitSignalLambda(
    private val viewModel: TerminalsViewModel
) {
    /**
     * Sets LiveData value directly, so it must run on the main thread.
     */
    fun invoke(){
        viewModel.eventLiveData.value = BannerInitEvent()
    }
}
