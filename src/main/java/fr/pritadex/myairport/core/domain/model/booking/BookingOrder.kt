/*
 * Holds one booking order as an immutable data class, carrying its amounts, dates, customer
 * details, burn state and parking order lines as plain values with generated equality and copy.
 */
package fr.pritadex.myairport.core.domain.model.booking

/**
 * Only orderId and the two Boolean flags are non-null; every other field may be null, so readers
 * must handle missing values.
 */
data class BookingOrder(
    val orderId: String,
    val customerId: String?,
    val customerEmail: String?,
    val orderStatus: Int?,
    val totalHT: Float?,
    val totalTTC: Float?,
    val totalTVA: Float?,
    val vatRate: Float?,
    val promoDiscountTTC: Float?,
    val loyaltyDiscountTTC: Float?,
    val totalInitialPrice: Float?,
    val orderDate: String?,
    val creationDate: String?,
    val modificationDate: String?,
    val lang: String?,
    val comments: String?,
    val partnerCode: String?,
    val earnablePoints: Int?,
    val parkingOrderLines: List<BookingOrderLine>?,
    val isUsingBurnablePoints: Boolean,
    val actionPayment: Int?,
    val burnState: BookingBurnState?,
    val isPhoneMandatory: Boolean
)
