/*
 * Holds one order line's id with its product name, tax-inclusive prices and optional benefit list,
 * all of them reassignable.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingOrderLineBenefits(
    var orderLineId: String,
    var productName: String? = null,
    var puTTC: Float? = null,
    var setupFeeTTC: Float? = null,
    var benefits: List<BookingOrderBenefit>? = null
)
