package app.language

import app.domain.LanguageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.LanguageRepositoryImpl
import app.repository.LoadLanguageAction
import fr.pritadex.myairport.core.domain.model.language.Language

/**
 * Fetches the culture name for the current language from the repository.
 *
 * Implementation:
 * 1. Cast languageRepository to LanguageRepositoryImpl.
 * 2. Use withContext(IO) to run LoadLanguageAction against the repository.
 * 3. Cast result to Language? and extract culture?.languageCultureName.
 * 4. Return "en-GB" if no language or culture is available.
 */
class CultureProvider(
    private val languageRepository: LanguageRepository
) {
    suspend fun fetchCultureName(): String {
        // Throws ClassCastException if any other LanguageRepository implementation is injected.
        val repo = languageRepository as LanguageRepositoryImpl
        val loadAction = LoadLanguageAction(repo)
        val result = withContext(Dispatchers.IO) { loadAction(this) }
        val loadedData = result
        // A null result passes this cast, but a non-Language result throws.
        val language = loadedData as Language?
        val cultureName = language?.culture?.languageCultureName

        // Falls back to "en-GB" when no language was loaded or its culture name is null.
        return cultureName ?: "en-GB"
    }
}
