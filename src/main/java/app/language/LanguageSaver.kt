package app.language

import app.domain.LanguageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.CacheLanguageBlock
import app.repository.LanguageRepositoryImpl
import fr.pritadex.myairport.core.domain.model.language.Language

/**
 * Saves a given Language entry to the repository's cache.
 *
 * Implementation:
 * 1. Cast languageRepository to LanguageRepositoryImpl.
 * 2. Use withContext(IO) to execute CacheLanguageBlock(repo, language).
 */
class LanguageSaver(
    private val languageRepository: LanguageRepository
) {
    suspend fun saveLanguage(language: Language) {
        // Throws ClassCastException unless the repository is a LanguageRepositoryImpl.
        val repo = languageRepository as LanguageRepositoryImpl
        val cacheBlock = CacheLanguageBlock(repo, language)

        // Suspends until the cache write on IO finishes, and its result is discarded.
        withContext(Dispatchers.IO) { cacheBlock(this) }
    }
}
