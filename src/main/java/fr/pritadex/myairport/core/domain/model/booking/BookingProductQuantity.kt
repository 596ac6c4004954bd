package fr.pritadex.myairport.core.domain.model.booking

import java.time.OffsetDateTime

/**
 * Quantity for a product of a [Booking].
 */
data class BookingProductQuantity (
    var productId: String,

    var quantity: Int,

    var startDate: OffsetDateTime? = null,

    var endDate: OffsetDateTime? = null
)
