package fr.pritadex.myairport.core.domain.model.booking

/**
 * Product of a [Booking].
 */
data class BookingProduct (
    var productId: String,

    var shortName: String? = null,

    var name: String? = null,

    var puTTC: Float
)
