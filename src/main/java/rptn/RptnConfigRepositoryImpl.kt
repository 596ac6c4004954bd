/*
 * Supplies the RPTN configuration from either the secure cache or the network, as the caller's
 * data source chooses, and maps both into the same three-field model.
 */
package rptn

import app.auth.DataSource
import app.cache.SecureCacheEntry
import app.datasource.RptnConfigRepository
import app.pritalio.RptnConfigFetcher
import fr.pritadex.myairport.core.domain.model.rptn.RptnConfig
import fr.pritadex.myairport.framework.rptn.cache.model.RptnConfigEntity

class RptnConfigRepositoryImpl(
    val rptnConfigCacheDao: SecureCacheEntry<RptnConfigEntity>,
    private val networkDao: RptnConfigFetcher,
) : RptnConfigRepository {

    override suspend fun getRptnConfig(dataSource: DataSource): RptnConfig? {
        return when (dataSource) {
            // Returns null when the cache holds no entry.
            DataSource.CACHE -> {
                val cache = rptnConfigCacheDao.get()
                cache?.let {
                    RptnConfig(
                        it.rptnHowto,
                        it.passportHowto,
                        it.rptnLearnMore
                    )
                }
            }
            DataSource.NETWORK -> {
                // A null fetch short-circuits to null. Otherwise each field takes the value of the
                // first entry with its key, so a list holding only RptnHowto gives
                // RptnConfig(value, null, null).
                val rptnConfigs = networkDao.fetchRptnConfig() ?: return null
                val rptnHowto = rptnConfigs.firstOrNull { it.key == "RptnHowto" }?.value
                val passportHowto = rptnConfigs.firstOrNull { it.key == "PassportHowto" }?.value
                val rptnLearnMore = rptnConfigs.firstOrNull { it.key == "RptnLearnMore" }?.value
                RptnConfig(rptnHowto, passportHowto, rptnLearnMore)
            }
        }
    }

}
