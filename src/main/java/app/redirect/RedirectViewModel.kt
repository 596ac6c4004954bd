/*
 * Holds the redirect state the two jobs share: LaunchRedirectUrlJob writes redirectUrl, and
 * RedirectJob reads it and sends it through client.
 */
package app.redirect

import androidx.lifecycle.ViewModel
import app.language.LanguageProvider
import core.livedata.SingleLiveEvent
import java.util.Timer

class RedirectViewModel(
    val getLanguageUseCase: LanguageProvider
) : ViewModel() {
    val client by lazy { SingleLiveEvent<String?>() }
    var redirectUrl: String? = null
    var redirectTimer: Timer? = null

    suspend fun launchRedirectUrl(url: String) = LaunchRedirectUrlJob(this, url).run()

    override fun onCleared() {
        // Cancels any timer that was set, so it cannot fire once the view model is cleared.
        redirectTimer?.cancel()
        super.onCleared()
    }
}
