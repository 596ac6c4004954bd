/*
 * Holds one SecureCacheEntry of LanguageEntity values in a single read-only property.
 */
package app.cache3

import app.cache.SecureCacheEntry
import fr.pritadex.myairport.framework.language.datasource.cache.model.LanguageEntity

class CacheDaoHolder(val cacheDao: SecureCacheEntry<LanguageEntity>)
