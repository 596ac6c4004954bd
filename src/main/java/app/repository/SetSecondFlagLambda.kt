/*
 * Saves the flag given at construction as the terms-of-use-accepted value in the app data source's
 * cache.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

internal class SetSecondFlagLambda : suspend (CoroutineScope) -> Unit {
    private val enabled: Boolean
    private val source: AppRepositoryImpl

    constructor(source: AppRepositoryImpl, enabled: Boolean) {
        this.source = source
        this.enabled = enabled
    }

    override suspend operator fun invoke(scope: CoroutineScope) {
        source.appDataSource.termsOfUseAcceptedCacheDao.save(enabled)
    }
}
