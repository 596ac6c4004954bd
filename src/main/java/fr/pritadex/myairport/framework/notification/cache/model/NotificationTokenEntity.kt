/*
 * Cached notification token, with a registration id that may be absent.
 */
package fr.pritadex.myairport.framework.notification.cache.model

import androidx.annotation.Keep

@Keep
data class NotificationTokenEntity(

    val token: String,

    val registrationId: String?

)
