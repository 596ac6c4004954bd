/*
 * Looks up the URL of a web page in the cached global config, choosing it by whether the saved
 * language is French and whether the user is signed in. `invoke` pairs that URL, which may be
 * null, with a title from string resources to build a `WebPage`.
 */
package startup

import android.content.Context
import app.auth.FetchPolicy
import app.config.GetGlobalConfigUseCase
import java.util.Locale
import language.GetLanguageUseCase
import app.profile.IsUserConnectedUseCase
import webview.WebPage

class GetWebPageUseCase(
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val getLanguageUseCase: GetLanguageUseCase,
    private val getGlobalConfigUseCase: GetGlobalConfigUseCase
) {

    suspend fun getUrl(): String? {
        // With no saved language, the null-safe call compares null to French, so the non-French
        // URL is chosen.
        val isFrench = getLanguageUseCase()?.locale == Locale.FRENCH
        val isUserConnected = isUserConnectedUseCase()
        var url: String? = null
        // The url depends on the app language and on whether the user is signed in
        getGlobalConfigUseCase(FetchPolicy.CACHE_FIRST).collect { globalConfig ->
            url = globalConfig.getWebPageUrl(isFrench, isUserConnected)
        }
        // `collect` returns only when the flow completes, and the value kept is the one from the
        // last emission; if nothing is emitted, the result is null.
        return url
    }

    suspend operator fun invoke(context: Context): WebPage {
        val title = context.getString(2131820868)
        return WebPage(getUrl(), title)
    }
}
