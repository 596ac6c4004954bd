package app.redirect

import androidx.lifecycle.ViewModel
import app.language.LanguageProvider
import core.livedata.SingleLiveEvent
import java.util.Timer

class RedirectViewModel(
    val getLanguageUseCase: LanguageProvider
) : ViewModel() {
    val client by lazy { SingleLiveEvent<String>() }
    var redirectUrl: String? = null
    private var redirectTimer: Timer? = null

    /**
     * Cancels any pending redirect timer before the view model is torn down.
     */
    override fun onCleared() {
        redirectTimer?.cancel()
        super.onCleared()
    }
}
