/*
 * Loads the cached language entity and maps it to a Language domain model, or returns null when
 * the cache holds none.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.language.Culture
import fr.pritadex.myairport.core.domain.model.language.Language
import fr.pritadex.myairport.framework.language.datasource.cache.model.LanguageEntity
import kotlinx.coroutines.CoroutineScope

class LoadLanguageAction(
    private val holder: LanguageRepositoryImpl
) : suspend (CoroutineScope) -> Language? {
    override suspend fun invoke(p1: CoroutineScope): Language? {
        // Each field is copied one for one, including the three culture fields, so the entity and
        // the model must keep the same fields.
        return holder.languageDataSource.cacheDao.get()?.let { entity ->
            Language(
                locale = entity.locale,
                culture = Culture(
                    languageCultureName = entity.culture.languageCultureName,
                    displayName = entity.culture.displayName,
                    cultureCode = entity.culture.cultureCode
                )
            )
        }
    }
}
