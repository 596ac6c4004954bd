/*
 * Writes a language and its culture into the local language cache, mapping the domain model to
 * cache entities field by field.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.language.Language
import fr.pritadex.myairport.framework.language.datasource.cache.model.CultureEntity
import fr.pritadex.myairport.framework.language.datasource.cache.model.LanguageEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Uses the concrete LanguageRepositoryImpl, whose languageDataSource exposes the cache DAO
 * directly.
 */
class CacheLanguageBlock(
    private val languageRepository: LanguageRepositoryImpl,
    private val language: Language
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Only the cache save runs here; no network request is made and nothing is returned to the
        // caller.
        languageRepository.languageDataSource.cacheDao.let { dao ->
            dao.save(
                LanguageEntity(
                    locale = language.locale,
                    culture = CultureEntity(
                        languageCultureName = language.culture.languageCultureName,
                        displayName = language.culture.displayName,
                        cultureCode = language.culture.cultureCode
                    )
                )
            )
        }
    }
}
