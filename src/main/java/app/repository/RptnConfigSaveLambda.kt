/*
 * Stores an RptnConfig in the Rptn config cache by copying its values into a cache entity.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.rptn.RptnConfig
import fr.pritadex.myairport.framework.rptn.cache.model.RptnConfigEntity
import rptn.RptnConfigRepositoryImpl

internal class RptnConfigSaveLambda : suspend (RptnConfig) -> Unit {
    private final val repository: RptnRepositoryImpl

    constructor(repository: RptnRepositoryImpl) {
        this.repository = repository
    }

    /**
     * The entity receives the rptnHowto, passportHowto and rptnLearnMore values, and the data
     * source must be an RptnConfigRepositoryImpl or the cast throws.
     */
    override suspend fun invoke(it: RptnConfig) {
        (repository.rptnDataSource as RptnConfigRepositoryImpl).rptnConfigCacheDao.save(
            RptnConfigEntity(
                rptnHowto = it.rptnHowto,
                passportHowto = it.passportHowto,
                rptnLearnMore = it.rptnLearnMore
            )
        )
    }
}
