/*
 * Mutable holder of an order's per-line benefits; totalTTC and orderLinesBenefits default to null
 * when omitted.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingOrderBenefits(
    var orderId: String,
    var totalTTC:Float? = null,
    var orderLinesBenefits : List<BookingOrderLineBenefits>?=null
)
