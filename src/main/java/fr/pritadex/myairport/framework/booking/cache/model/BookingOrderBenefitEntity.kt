/*
 * Holds a benefit id, a code and an optional label, all reassignable after construction.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

@Keep
data class BookingOrderBenefitEntity(
        var id: String,
        var code: String,
        var label: String? = null
)
