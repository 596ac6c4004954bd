/*
 * Bundles a secure token cache, a network repository and a secure string ping cache into one
 * holder without behaviour.
 */
package app.notification.data

import app.cache.SecureCacheEntry
import app.notification3.NotificationRepository
import fr.pritadex.myairport.framework.notification.cache.model.NotificationTokenEntity

class NotificationDataSources(
    val notificationTokenCacheDao: SecureCacheEntry<NotificationTokenEntity>,
    val networkDao: NotificationRepository,
    val notificationPingCacheDao: SecureCacheEntry<String>
    ) {

}
