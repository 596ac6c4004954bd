/*
 * Saves the flag given at construction as the flight-notifications-activated value in the app data
 * source's cache.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

internal class SetFirstFlagLambda : suspend (CoroutineScope) -> Unit {
    private val enabled: Boolean
    private val source: AppRepositoryImpl

    constructor(source: AppRepositoryImpl, enabled: Boolean) {
        this.source = source
        this.enabled = enabled
    }

    override suspend operator fun invoke(scope: CoroutineScope) {
        source.appDataSource.flightNotificationsActivatedCacheDao.save(enabled)
    }
}
