/*
 * Builds the redirect URL by filling its platform and language placeholders, then stores it in the
 * view model's redirectUrl for RedirectJob to read.
 */
package app.redirect

import app.mapper.DomainMapper
import fr.pritadex.myairport.core.domain.model.language.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchRedirectUrlJob(
    private val viewModel: RedirectViewModel,
    private val url: String
) {
    suspend fun run() = DomainMapper.withCoroutineContext(Dispatchers.Default) {
        // If no language comes back, the code falls back to FR; otherwise it upper-cases the
        // locale's language, so en becomes EN.
        var languageCode = (viewModel.getLanguageUseCase.fetchLanguages() as Language?)?.locale?.language?.uppercase() ?: "FR"
        viewModel.redirectUrl = url
            .replace("utm_medium={platform}", "utm_medium=Android")
            .replace("utm_term={language}", "utm_term=$languageCode")
    }
}
