/*
 * Carries the outcome of a promo code check: a validity flag plus discount and total amounts,
 * either of which may be null.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingPromoCodeResponse(
    val promoDiscountTTC: Float?,
    val totalTTC: Float?,
    val isValid: Boolean
)
