/*
 * Supplies RptnViewModel instances built from the four injected dependencies, which are passed in
 * constructor order.
 */
package app.pritalio.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.GetRptnConfigUseCase
import app.tracking.SendButtonClickedTrackingUseCase
import fr.pritadex.myairport.app_pritalio.interactor.GetRptnCountriesUseCase
import app.share.MediaSaver
import dagger.Lazy

internal class RptnViewModelFactory(
    private val countriesUseCase: GetRptnCountriesUseCase,
    private val cardDownloadUseCase: MediaSaver,
    private val sendButtonClickedTrackingUseCase: Lazy<SendButtonClickedTrackingUseCase>,
    private val configUseCase: GetRptnConfigUseCase,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast is unchecked, so every request yields an RptnViewModel;
     * asking for another class fails only where the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return RptnViewModel(
            countriesUseCase,
            cardDownloadUseCase,
            sendButtonClickedTrackingUseCase,
            configUseCase,
        ) as T
    }
}
