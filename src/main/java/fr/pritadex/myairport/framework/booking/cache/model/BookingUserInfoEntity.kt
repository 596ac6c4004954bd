/*
 * Wraps the optional additional customer info in a single nullable field.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

@Keep
data class BookingUserInfoEntity(
    val customerInfo: BookingAdditionalInfoEntity?,
)
