/*
 * Holds optional contact details tied to an order line; any field may be null.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

@Keep
data class BookingAdditionalInfoEntity(
        val orderLineId: String?,
        val firstName: String?,
        val lastName: String?,
        val cellNumber: String?,
        val email: String?
)
