/*
 * Holds one cached booking order as an immutable value with its identifiers, price totals and
 * discounts, date strings, parking order lines and burn state, where only orderId and the two
 * Boolean flags are non-null.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class BookingOrderEntity(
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
    val parkingOrderLines: List<BookingOrderLineEntity>?,
    val isUsingBurnablePoints: Boolean,
    val actionPayment: Int?,
    val burnState: BookingBurnStateEntity?,
    val isPhoneMandatory: Boolean
)
