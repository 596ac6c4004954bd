/*
 * Exposes a cache DAO holder as the language repository's data source.
 */
package app.repository

import app.cache3.CacheDaoHolder
import app.domain.LanguageRepository

class LanguageRepositoryImpl(
    val languageDataSource: CacheDaoHolder
) : LanguageRepository
