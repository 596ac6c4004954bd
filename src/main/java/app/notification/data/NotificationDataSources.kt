package app.notification.data

import app.cache.SecureCacheEntry
import app.notification3.NotificationRepository

/**
 * Bundles two SecureCacheEntry caches with a NotificationRepository and adds no behaviour of its
 * own.
 */
class NotificationDataSources(
    val notificationTokenCacheDao: SecureCacheEntry,
    val networkDao: NotificationRepository,
    val notificationPingCacheDao: SecureCacheEntry
    ) {

}
