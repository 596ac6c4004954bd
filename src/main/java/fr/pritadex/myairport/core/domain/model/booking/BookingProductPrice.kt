package fr.pritadex.myairport.core.domain.model.booking

/**
 * Prices for a product of a [Booking].
 */
data class BookingProductPrice (
    var productId: String,

    var puT: Float? = null,

    var fee: Float? = null,

    var pTTC: Float,

    var pTTCDiscount: Float,

    var discount: Float? = null
)
