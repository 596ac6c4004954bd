package app.language

import app.domain.LanguageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.LanguageRepositoryImpl
import app.repository.LoadLanguageAction

/**
 * Loads the current language from the repository.
 *
 * Implementation:
 * 1. Cast languageRepository to LanguageRepositoryImpl.
 * 2. Wrap LoadLanguageAction in withContext(IO).
 * 3. Return the loaded Language or null.
 */
class LanguageProvider(
    private val languageRepository: LanguageRepository
) {
    suspend fun fetchLanguages(): Any? {
        // Throws ClassCastException unless the repository is a LanguageRepositoryImpl.
        val repo = languageRepository as LanguageRepositoryImpl
        val loadAction = LoadLanguageAction(repo)
        val result = withContext(Dispatchers.IO) { loadAction(this) }
        // The result is untyped, so callers cast it themselves, as CultureProvider does with
        // Language?.
        return result
    }
}
