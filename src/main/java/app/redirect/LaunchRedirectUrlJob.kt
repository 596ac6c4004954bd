package app.redirect

import app.mapper.DomainMapper
import kotlinx.coroutines.Dispatchers

class LaunchRedirectUrlJob(
    private val viewModel: RedirectViewModel,
    private val url: String
) {
    suspend fun run() = DomainMapper.withCoroutineContext(Dispatchers.Default) {
        // Falls back to FR when no language or locale is available; e.g. fr becomes FR.
        var languageCode = viewModel.getLanguageUseCase.fetchLanguages()?.locale?.language?.uppercase() ?: "FR"
        // Only these exact placeholder pairs are replaced; the rest of the URL stays unchanged.
        viewModel.redirectUrl = url
            .replace("utm_medium={platform}", "utm_medium=Android")
            .replace("utm_term={language}", "utm_term=$languageCode")
    }
}
