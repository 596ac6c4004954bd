package settings

import app.cache.SecureCacheEntry

/**
 * Whether the user wants the flight notifications: the stored setting, null when it was never set.
 */
class AreFlightNotificationsActivatedUseCase(private val flightNotificationsActivatedCacheDao: SecureCacheEntry<Boolean>) {

    fun isFlightNotificationsActivated(): Boolean? = flightNotificationsActivatedCacheDao.get()
}
